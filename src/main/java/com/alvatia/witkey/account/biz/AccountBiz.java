/*
 * Stores saved login accounts in an accounts table using hand-built SQL strings run through the
 * inherited doSql and query. Every text value passes through escape before it is placed inside a
 * quoted literal, and every insert or update path first stamps the entity's lastTime with the
 * current time. Reads map columns by position (id, name, pwd, avator, lastTime) and close the
 * adapter afterwards.
 */
package com.alvatia.witkey.account.biz;

import android.content.Context;
import android.database.Cursor;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.account.dao.DatabaseAdapater;
import com.alvatia.witkey.account.entity.AccountEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountBiz extends DatabaseAdapater {

    public AccountBiz(Context context) {
        super(context);
    }

    /**
     * The pattern is fixed-width and zero-padded, so comparing these strings orders them by time;
     * getAll's order by lastTime desc depends on that.
     */
    private String getFormatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void add(AccountEntity entity) {
        entity.setLastTime(getFormatTime());
        // Values are positional, so they must stay in the table's column order.
        String sql = "insert into accounts values(" + entity.getId() + ", '" + escape(entity.getName()) + "', '" + escape(entity.getPwd()) + "', '" + escape(entity.getAvator()) + "', '" + escape(entity.getLastTime()) + "')";
        this.doSql(sql);
    }

    public void addAndUpdate(AccountEntity entity) {
        entity.setLastTime(getFormatTime());
        // The lookup is by name; the update branch then changes only pwd and lastTime, leaving
        // name and avator as stored.
        AccountEntity accountEntity = this.getAvator(entity.getName());
        String sql;
        if (accountEntity == null) {
            sql = "insert into accounts values(" + entity.getId() + ", '" + escape(entity.getName()) + "', '" + escape(entity.getPwd()) + "', '" + escape(entity.getAvator()) + "', '" + escape(entity.getLastTime()) + "')";
        } else {
            sql = "update accounts set pwd = '" + escape(entity.getPwd()) + "', lastTime = '" + escape(entity.getLastTime()) + "' where id = " + entity.getId();
        }
        this.doSql(sql);
    }

    public AccountEntity getAvator(String name) {
        String sql = "select * from accounts where name = '" + escape(name) + "'";
        AccountEntity entity = null;
        Cursor c = this.query(sql);
        if (c != null && c.getCount() > 0) {
            entity = new AccountEntity();

            entity.setId(c.getLong(0));
            entity.setName(c.getString(1));
            entity.setPwd(c.getString(2));
            entity.setAvator(c.getString(3));
            entity.setLastTime(c.getString(4));
            c.close();
        }
        // Closes the adapter whether or not a row was found; the result stays null when no row
        // matches.
        this.close();
        return entity;
    }

    public List<AccountEntity> getAll() {
        String sql = "select * from accounts order by lastTime desc";
        // Stays null rather than becoming an empty list when the table has no rows, so callers
        // must check for null.
        List<AccountEntity> list = null;
        Cursor c = this.query(sql);
        if (c != null && c.getCount() > 0) {

            list = new ArrayList<AccountEntity>();
            do {
                AccountEntity entity = new AccountEntity();

                entity.setId(c.getLong(0));
                entity.setName(c.getString(1));
                entity.setPwd(c.getString(2));
                entity.setAvator(c.getString(3));
                entity.setLastTime(c.getString(4));

                list.add(entity);
            } while (c.moveToNext());
            c.close();
        }
        this.close();
        return list;
    }

    public void updateAvator(long id, String avatorUrl) {
        String sql = "update accounts set avator = '" + escape(avatorUrl) + "' where id = " + id;
        this.doSql(sql);
    }

    public void updateAvator(UserInfo userInfo) {
        if (userInfo != null) {
            // Targets the sub-account id when it is positive and the user id otherwise; for
            // example, a sub-account id of 0 and a user id of 42 give where id = 42.
            String sql = "update accounts set avator = '" + escape(userInfo.getBigface()) + "' where id = " + (userInfo.getSubAccount_id() > 0 ? userInfo.getSubAccount_id() : userInfo.getUser_id());
            this.doSql(sql);
        }
    }

    public void del(AccountEntity entity) {
        this.del(entity.getId());
    }

    public void del(long id) {
        String sql = "delete from accounts where id = " + id;
        this.doSql(sql);
    }
}
