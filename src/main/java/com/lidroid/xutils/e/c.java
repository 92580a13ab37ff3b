/*
 * Static logging helper. Each method first checks its own enable flag, then turns the
 * StackTraceElement from e.a() into a tag. It writes to h when h is set, and to android.util.Log
 * otherwise. The flags, the prefix and h are public static fields, so any caller can change them
 * for every later log call.
 */
package com.lidroid.xutils.e;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志记录器
 */
public class c {

    // Custom output target; when null, android.util.Log is used
    public static d h;

    // Prefix put in front of every tag
    public static String a = "";

    // Enables a(String)
    public static boolean b = true;

    // Enables a(String, Throwable) and b(String)
    public static boolean c = true;

    public static boolean d = true;

    public static boolean e_3 = true;

    // Enables a(Throwable)
    public static boolean f = true;

    public static boolean g = true;

    // Builds "ClassName.method(L:line)" from the caller, with the prefix if one is set
    private static String a(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        String tag = String.format("%s.%s(L:%d)",
                callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1),
                caller.getMethodName(),
                caller.getLineNumber());
        // With prefix "App" the tag becomes "App:Foo.bar(L:42)", and an empty prefix leaves it
        // unchanged.
        return TextUtils.isEmpty(a) ? tag : a + ":" + tag;
    }

    public static void a(String msg) {
        if (b) {
            StackTraceElement caller = e.a();
            String tag = a(caller);

            if (h != null) {
                h.a(tag, msg);
            } else {
                // Writes at debug level when no custom target is set.
                Log.d(tag, msg);
            }
        }
    }

    public static void a(String msg, Throwable tr) {
        if (c) {
            StackTraceElement caller = e.a();
            String tag = a(caller);

            if (h!=null){
                h.a(tag,msg,tr);
            }else {
                // Writes at error level with the stack trace of tr.
                Log.e(tag, msg, tr);
            }

        }
    }
    public static void a(Throwable tr) {
        if (f) {
            StackTraceElement caller = e.a();
            String tag = a(caller);

            if (h!=null){
                h.a(tag,tr);
            }else {
                // Writes the throwable at warning level, with no message text.
                Log.w(tag, tr);
            }

        }
    } public static void b(String msg) {
        if (c) {
            StackTraceElement caller = e.a();
            String tag = a(caller);

            if (h!=null){
                h.b(tag,msg);
            }else {
                // Writes at error level too, but without a throwable.
                Log.e(tag, msg);
            }

        }
    }


}
