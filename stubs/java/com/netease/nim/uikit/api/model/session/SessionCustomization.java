// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.api.model.session): a chat's action bar.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
