/*
 * Lists the answer options in an OrderAnswerArray list as checkable rows, and options that allow
 * input show a text field instead of a check mark. Choices are written straight into the
 * OrderAnswerArray objects, and after each change the hosting BusinessHelpActivity is told through
 * setTvOkBackground. getAnswersList later reads the selected options back out as AnswerInfo
 * entries.
 */
package com.alvatia.app.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.app.order.BusinessHelpActivity;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.order.AnswerInfo;
import com.alvatia.witkey.R;

import java.util.HashSet;
import java.util.List;

public class CheckedListAdapter extends BaseAdapter {
	
	private List<OrderAnswerArray> list;
	
	private LayoutInflater inflater = null;
	
	private BusinessHelpActivity context;

	/**
	 * Result of getAnswersList, which clears and refills it on each call, so a set that was
	 * returned earlier changes when the method is called again.
	 */
	private HashSet<AnswerInfo> setAnswersList = new HashSet<AnswerInfo>();

	
	public CheckedListAdapter(List<OrderAnswerArray> list,BusinessHelpActivity context) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		final OrderAnswerArray answer = list.get(position);
		
		// A new view and holder are built on every call and convertView is not reused, so each row
		// gets its own listeners bound to its own answer.
		final ViewHolder viewHolder = new ViewHolder();
        
        View view = inflater.inflate(R.layout.item_list_checked, null);
        viewHolder.tvProblem = (TextView) view.findViewById(R.id.tvProblem);
        viewHolder.chkProblem = (ImageView) view.findViewById(R.id.chkProblem);
        viewHolder.editText = (EditText) view.findViewById(R.id.editView);
        
        view.setTag(viewHolder);
        
        //判断后在加载内容
        if(answer.isAllowInput()){
    		viewHolder.editText.setHint(answer.getAllowInputNote());
    		viewHolder.editText.setVisibility(View.VISIBLE);
    		viewHolder.chkProblem.setVisibility(View.GONE);
    		
    		// The text is restored before the watcher is attached, so filling the field does not
    		// trigger afterTextChanged.
    		viewHolder.editText.setText(answer.getTextAreaStr());
    		viewHolder.editText.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,int count) {
    				
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    				
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				// Selection follows the text. Clearing the field stores an empty string and
    				// deselects the answer, while any non-empty text is stored and selects it.
    				if(TextUtils.isEmpty((viewHolder.editText.getText().toString()))){
    					answer.setTextAreaStr("");
    					answer.setIsSelected(false);
    					context.setTvOkBackground();
    				}else{
    					answer.setTextAreaStr(viewHolder.editText.getText().toString());
    					answer.setIsSelected(true);
    					context.setTvOkBackground();
    				}
    			}
    		});
    	}else{
    		viewHolder.editText.setVisibility(View.GONE);
    		viewHolder.chkProblem.setImageResource(answer.isSelected() ? R.drawable.gouxuanok : R.drawable.gouxuanno);
    	}
    	
    	viewHolder.tvProblem.setText(answer.getAnswerMessage());
    	
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Row taps toggle only options without input; an input option is selected only by
				// typing into its field.
				if(!answer.isAllowInput()){
					answer.setIsSelected(!answer.isSelected());
					context.setTvOkBackground();
					if(answer.isSelected()){
						viewHolder.chkProblem.setImageResource(R.drawable.gouxuanok);
					}else{
						viewHolder.chkProblem.setImageResource(R.drawable.gouxuanno);
					}
				}
			}
		});
    	
        
        return view;
	}
	
	class ViewHolder {
        private TextView tvProblem;
        private ImageView chkProblem;
        private EditText editText;
    }
	
	/**
	 * Each AnswerInfo takes its message from getTextAreaStr, so a selected option without input
	 * contributes whatever that field holds.
	 */
	public HashSet<AnswerInfo> getAnswersList(){
		this.setAnswersList.clear();
		for (final OrderAnswerArray answer : list) {
			if(answer.isSelected()){
				AnswerInfo ai = new AnswerInfo();
				
				ai.setAnswerMessage(answer.getTextAreaStr());
				ai.setAnswerId(answer.getAnswerId());
				
				setAnswersList.add(ai);
				
			}
		}
		return this.setAnswersList;
	}
    

}
