/*
 * Serializable tip payload read by Tip2ViewHolder, where color is ORed with a full alpha byte
 * before use.
 */
package com.torvitor.pinsdoctor.support.im.tip;

import java.io.Serializable;

public class Tip2Bean implements Serializable {
    public String msg; // 提示信息
    public int color; // 文字颜色
    public boolean visible; // 是否展示给所有人
    public String visible_user_id; // 如果visible为false，则仅让该用户可见
}
