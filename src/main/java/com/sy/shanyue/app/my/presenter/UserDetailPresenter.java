/*
 * Presents the user-profile edit and logout flows: the view calls changeDetail or userExit, this
 * presenter forwards them to UserDetailModel, and the model reports back through the callback
 * methods below. Profile edits are validated first, and the submitted name and gender are kept in
 * fields so the success callback can broadcast them. On success that broadcast goes out on
 * EventBus as event 1003, so other screens can refresh without holding a reference to this one.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.UserDetailContract;
import com.sy.shanyue.app.my.model.UserDetailModel;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenter extends BaseMvpPresenter<UserDetailContract.IUserDetailView> implements UserDetailContract.IUserDetailPresenter,UserDetailContract.IUserDetailCallBack {

    /**
     * Created in initModel with this presenter as its callback, so every request made here answers
     * through the callback methods of this class.
     */
    private UserDetailModel model;
    /**
     * Holds the last submitted values until changeDetailSucess reads them; a later changeDetail
     * call overwrites them.
     */
    private String name;
    private int gender;

    @Override
    public void initModel() {
        // The cast requires the attached view to be a Context, such as an Activity; initModel must
        // run before changeDetail or userExit, or model is still null.
        model=new UserDetailModel((Context) getView(),this);
    }

    @Override
    public void changeDetail(String name, int gender) {
        // Sends nothing unless a login token exists, the name is non-empty and gender is 0, 1 or
        // 2. For example, gender 3 or an empty name is dropped silently, with no callback to the
        // view.
        if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())&&!TextUtils.isEmpty(name)&&gender>=0&&gender<3){
            this.name=name;
            this.gender=gender;
            model.changeDetail(name,gender);
        }
    }

    @Override
    public void userExit() {
        model.userExit();
    }

    @Override
    public void changeDetailSucess() {
        // The view can be detached by the time the model answers, hence the null check; the event
        // below is posted either way.
        if (getView()!=null)getView().changeDetailSucess();
        Bundle b=new Bundle();
        b.putString("name",name);
        b.putInt("gender",gender);
        // Subscribers read the keys "name" and "gender" from the bundle, so renaming them here
        // breaks every listener for event 1003.
        EventBus.getDefault().post(new MessageEvent(1003,b));
    }

    @Override
    public void changeDetailFaild(String message) {
        if (getView()!=null)getView().changeDetailFaild(message);
    }

    @Override
    public void userExitSucess() {
        if (getView()!=null)getView().userExitSucess();
    }

    @Override
    public void userExitFaild(String message) {
        if (getView()!=null)getView().userExitFaild(message);
    }
}
