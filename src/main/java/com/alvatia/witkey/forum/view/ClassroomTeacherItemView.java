/*
 * Builds one lecturer row. getView inflates a fresh layout and binds the portrait, the name, and a
 * company·info line from a TeacherDataBean. It wires the ask button to log the tap and open a
 * private-letter chat with that lecturer. The view fields are overwritten on every call, which is
 * why ClassroomTeacherView creates a new instance for each row.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassroomTeacherInfo;

public class ClassroomTeacherItemView {

    private ImageView faceImg;
    private TextView nameTv, infoTv, faqTv;//名字，详情，提问

    private Context context;

    public View getView(Context context, ClassroomTeacherInfo.TeacherDataBean data){
        View view = View.inflate(context, R.layout.bundle_forum_classroom_teacher_item_view, null);
        faceImg = (ImageView) view.findViewById(R.id.face_img);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        infoTv = (TextView) view.findViewById(R.id.info_tv);
        faqTv = (TextView) view.findViewById(R.id.faq_tv);

        // The listener captures data, so the chat opens with this lecturer's userId as toUserId
        // and nickname as toNickName, with toSubType fixed at 0, after an Excellentlecturer click
        // is logged.
        faqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Excellentlecturer", "向ta提问"));

                ARouter.getInstance()
                        .build("/app/PrivateLetterChatActivity")
                        .withLong("toUserId", data.getUserId())
                        .withInt("toSubType", 0)
                        .withString("toNickName", data.getNickName())
                        .navigation();
            }
        });

        initData(data);

        return view;
    }

    private void initData(ClassroomTeacherInfo.TeacherDataBean data) {
        // The portrait is a bundled drawable picked by position 1 to 5; any other position leaves
        // the image background unset.
        switch (data.getPosition()){
            case 1:
                faceImg.setBackgroundResource(R.drawable.chen_tian);
                break;
            case 2:
                faceImg.setBackgroundResource(R.drawable.wang_jian_le);
                break;
            case 3:
                faceImg.setBackgroundResource(R.drawable.pen_shuo);
                break;
            case 4:
                faceImg.setBackgroundResource(R.drawable.lan_xian_bo);
                break;
            case 5:
                faceImg.setBackgroundResource(R.drawable.yang_wen_ping);
                break;
            default:break;
        }
        nameTv.setText(data.getName());
        // Company and info are joined with a middle dot; Java string concatenation turns a null
        // part into the text "null".
        infoTv.setText(data.getCompany() + "·" + data.getInfo());
    }
}
