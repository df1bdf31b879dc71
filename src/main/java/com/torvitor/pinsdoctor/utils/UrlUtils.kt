/*
 * Turns in-app scheme URIs into activity launches. parseUrl accepts three schemes and reports
 * nothing back, while parseMainUri accepts only "native" and returns whether it recognised the
 * authority, so a caller can fall back to other handling. Both read should_check_login, and a
 * value of 1 while the user is not logged in sends the intent through
 * ComponentUtils.openActivityOnLogin via openActivity; otherwise the intent is started directly.
 * "launcher" opens MainActivity with index_item "first", and "browser" opens WebNewActivity with
 * the h5 and title parameters.
 */
package com.torvitor.pinsdoctor.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.home.MainActivity

object UrlUtils {

    /**
     * 解析scheme地址并打开对应页面
     */
    fun parseUrl(context: Context?, uriString: String?, needIntentAddNewTask: Boolean = false) {
        try {
            // A null string ends the call silently.
            val url = uriString ?: return
            val u = Uri.parse(url)
            val scheme = u.scheme
            // Any other scheme is ignored without a message.
            if (scheme == "joinpins" || (scheme == "joinpins4doctor") || scheme == "native") {
                val authority = u.authority

                //判断是否校验登录
                val shouldCheckLogin = u.getQueryParameter("should_check_login")
                // A missing parameter means no login check; a non-numeric value makes toInt throw,
                // which ends in the toast below.
                val needLogin =
                    shouldCheckLogin?.toInt() == 1 && !SysUtils.isLogin()
                when (authority) {
                    "launcher" -> {
                        val intent =
                            Intent(
                                context,
                                MainActivity::class.java
                            )
                        intent.putExtra(
                            "index_item", "first"
                        )
                        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity,
                        // such as an application context.
                        if (needIntentAddNewTask) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        // With a null context nothing is started.
                        context?.openActivity(needLogin, intent)
                    }

                    "browser" -> {
                        u.getQueryParameter("h5")?.let { h5 ->
                            //去除首尾引号
                            val params: String =
                                h5.substring(
                                    1,
                                    h5.length - 1
                                )
                            val intent = Intent(
                                context,
                                WebNewActivity::class.java
                            )
                            intent.putExtra("P_URL", params)
                            val title = u.getQueryParameter("title")
                            // The title may be null and is then stored as a null extra.
                            intent.putExtra("P_TITLE", title)
                            if (needIntentAddNewTask) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            context?.openActivity(needLogin, intent)
                        }
                    }

                }
            }

        } catch (e: Exception) {
            // Shown for every exception raised above, including a bad should_check_login value or
            // a too-short h5.
            Toast.makeText(context, "url参数配置不正确", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 解析native scheme地址并打开对应页面,返回是否已处理
     */
    fun parseMainUri(context: Context?, uriString: String?, needIntentAddNewTask: Boolean = false):Boolean {
        return try {
            val url = uriString ?: return false
            val u = Uri.parse(url)
            val scheme = u.scheme
            // Only "native" is handled here, unlike parseUrl.
            if (scheme != "native") return false
            val authority = u.authority

            //判断是否校验登录
            val shouldCheckLogin = u.getQueryParameter("should_check_login")
            val needLogin =
                shouldCheckLogin?.toInt() == 1 && !SysUtils.isLogin()
            when (authority) {
                "launcher" -> {
                    val intent =
                        Intent(context, MainActivity::class.java)
                    intent.putExtra("index_item", "first")
                    if (needIntentAddNewTask) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context?.openActivity(needLogin, intent)
                    // Reports the URI as handled even when a null context means nothing was
                    // started.
                    true
                }

                "browser" -> {
                    u.getQueryParameter("h5")?.let { h5 ->
                        //去除首尾引号
                        val params: String =
                            h5.substring(1, h5.length - 1)
                        val intent = Intent(
                            context, WebNewActivity::class.java
                        )
                        intent.putExtra("P_URL", params)
                        val title = u.getQueryParameter("title")
                        intent.putExtra("P_TITLE", title)
                        if (needIntentAddNewTask) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context?.openActivity(needLogin, intent)
                    }
                    // Also returns true when h5 is absent and nothing was opened.
                    true
                }

                else -> {
                    //未识别的地址,返回未处理
                    false
                }
            }

        } catch (e: Exception) {
            // Any exception reports the URI as unhandled and shows no toast, so the caller's
            // fallback runs instead.
            false
        }
    }

    /**
     * Shared by both parsers: needLogin alone decides whether the intent goes through the login
     * route or starts directly.
     */
    fun Context.openActivity(needLogin: Boolean, intent: Intent) {
        if (needLogin) {
            //有校验登录参数但是没有登录，拦截到登录页面
            ComponentUtils.openActivityOnLogin(this, intent)
        } else {
            //没有校验登录参数
            startActivity(intent)
        }
    }
}
