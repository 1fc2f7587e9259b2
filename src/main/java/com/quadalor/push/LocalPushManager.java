/*
 * Runs a schedule of local notifications on AlarmManager alarms. Each alarm's request code, 5, 6,
 * 7 or 8, is also put in the intent as LOCALPUSHACTION, and onAlarm dispatches on those values. A
 * stored state from 0 to 6 picks a row of intervals and messages, and a stored index walks along
 * it. Each code-5 step either shows a message at once or parks it and sets a code-7 alarm at the
 * next 15:00 or 23:00 window, then arms the next step. Code 6 runs a separate fixed row delivered
 * through code-8 window alarms. All schedule progress is kept in KcUserConfig rather than in the
 * instance.
 */
package com.quadalor.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.Calendar;
import java.util.Date;

public final class LocalPushManager  {
    private static LocalPushManager instance;
    private NotificationManager nm;
    private Notification notification;
    private PendingIntent pbi;
    /**
     * Delays in milliseconds, one row per track: row 0 serves states 0 and 1, row 1 states 2 and
     * 3, row 2 states 4 and 5, and row 3 the code-6 track. Because parseIntervals fills defaults
     * in its finally block, it is non-null once the constructor returns.
     */
    private long intervals[][] = null;
    /**
     * Rows run parallel to the interval rows and are read with the same stored index. Each entry
     * is the notification text, a '|', then a value handed to showNotification as the link. A row
     * must therefore reach as far as the index its interval row allows.
     */
    private final String[][] messages = {{
        "【3G免费电话】注册即可获得最高60分钟免费通话|500",
        "【3G免费电话】亲，您有30分钟免费通话未领取哟|500",
        "【3G免费电话】30分钟话费大礼包，注册即可领取|500",
        "【3G免费电话】注册即可畅享30分钟免费通话之旅|500",
        "【3G免费电话】30分钟即可告别单身，赶快行动吧|500",
        "【3G免费电话】亲，签到、下载应用也能赚话费啦|300",
    },{
        "【3G免费电话】亲，您还有15分钟免费高清通话未体验哦|000",
        "【3G免费电话】低资费、无月租，每月为您节省80%话费|200",
        "【3G免费电话】签到也能赚话费，还在等什么？|302",
        "【3G免费电话】精品APP推荐，好玩又能赚话费|305",
        "【3G免费电话】邀请好友一起体验3G的高品质生活吧|303",
        "【3G免费电话】亲，3G电话每时每刻陪伴您|000",
    },{
        "【3G免费电话】你敢充我敢送，充的越多送的越多|200",
        "【3G免费电话】听说了么，3G签到也能赚话费诶|302",
        "【3G免费电话】每天有好玩的应用，下载还能获得话费|305",
        "【3G免费电话】好东西一定要与大家一起分享|303",
        "【3G免费电话】高品质生活，源于3G生活|000",
    },{
        "【3G免费电话】亲，今天又有新优惠了，赶快看看吧|200",
        "【3G免费电话】亲，你今天忘了来签到哟|302",
        "【3G免费电话】亲，再不下载话费都让别人赚走了|305",
    }};
    private LocalPushManager(Context context)
    {
        // The interval string is read only here, because getInstance caches the object; a later
        // change to this key takes effect only through a new parseIntervals call.
        parseIntervals(KcUserConfig.getDataString(context,
                "JKey_LocalPushDate"));
    }
    
    /**
     * 重新根据时间表设置闹钟
     * 
     * @param context
     */
    public void rescheduleCurrent(Context context) {
        int sendIndex = KcUserConfig.getDataInt(context,
                "PushSendIndex");
        int currentStatus = KcUserConfig.getDataInt(context,
                "jkey_localpushstate");

        // Re-arms only the code-5 alarm, counted from now with the interval at the stored index,
        // and leaves parked messages and code-6 alarms alone. Example: state 3 with index 2 gives
        // now plus intervals[1][2], 24 hours by default. An index past the row end schedules
        // nothing.
        switch (currentStatus) {
            case 0:
            case 1:
                if (null != intervals && sendIndex < intervals[0].length)
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[0][sendIndex], 5);
                break;
            case 2:
            case 3:
                if (null != intervals && sendIndex < intervals[1].length)
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[1][sendIndex], 5);
                break;
            case 4:
            case 5:
                if (null != intervals && sendIndex < intervals[2].length)
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[2][sendIndex], 5);
                break;
            case 6:
            default:
                break;
        }
    }

    private static long nextWindowTime(long currentTime) {
        // 15:00-23:00 时间窗口
        // 当前时间小于15：00，当前天15：00
        // 当前时间大于15：00，并且小于23：00，当前天23：00
        // 其余情况，第二天15：00
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.MINUTE);
        cal.set(Calendar.HOUR_OF_DAY, 15);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        
        long from = cal.getTimeInMillis();
        
        
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.MINUTE);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        
        long to = cal.getTimeInMillis();
        
        long windowTime = 0L;
        
        // Examples: 10:30 returns 15:00 today, 18:00 returns 23:00 today, and 23:40 returns 15:00
        // tomorrow. Exactly 15:00 fails both strict tests and also falls through to tomorrow's
        // 15:00.
        if (currentTime < from) {
            windowTime = from;
        } else if (currentTime > from && currentTime < to) {
            windowTime = to;
        } else {
            // Adds a fixed 24 hours to today's 15:00 rather than moving a calendar day.
            windowTime = from + 24 * 60 * 60 * 1000;
        }
        
        return windowTime;
    }
    
    /**
     * 获得实例
     * 
     * @param context
     * @return
     */
    public static LocalPushManager getInstance(Context context) {
        // Created on the first call, so the intervals come from the context passed then; later
        // context arguments only reach the individual methods.
        if (instance == null) {
            instance = new LocalPushManager(context);
        }
        return instance;
    }
    
    /**
     * 设置下一次闹钟
     */
    private void scheduleNext(int status, int index, Context context) {
        // The index advances only when a next entry exists. On the last entry the index stays put
        // and no code-5 alarm is set, which ends that state's track. Example: with the six default
        // row-1 entries, index 5 stops.
        if (intervals != null
                && (index + 1) < intervals[status].length) {
            KcUserConfig.setData(context, "PushSendIndex", index + 1);
            scheduleAlarm(context, System.currentTimeMillis()
                    + intervals[status][index + 1], 5);
        }
    }
    
    /**
     * PendingIntents with the same request code and action match, and FLAG_UPDATE_CURRENT reuses
     * the match, so arming a code replaces its earlier alarm and at most one alarm per code is
     * pending. RTC_WAKEUP fires at wall-clock time at even if the device sleeps.
     */
    private static void scheduleAlarm(Context context, long at, int requestCode) {
        CustomLog.i("PUSH", "PUSH DATE:" + new Date(at).toString() + ", requestCode = " + requestCode);
        if (requestCode == 5) {
            KcUserConfig.setData(context, "JKey_PushAlarmStartDate", new Date(at).toString());
        }
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("android.alarm.localpush.action.sangdh");
        i.putExtra("LOCALPUSHACTION", requestCode);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.set(AlarmManager.RTC_WAKEUP, at, pi);
    }
    
    /**
     * 文件中缺少账号或密码时返回true
     */
    public static boolean isCredentialMissing(Context context, String filename) {
        String num = null;
        String pass = null;
        try {
            // Expects both labels, each three characters long, in the file. Example: text 3
            // characters of label, then 123, a newline, the password label, abc and a newline
            // yields 123 and abc, because one character is dropped before the password label and
            // at the end. If an exception is thrown first, whatever was assigned before it decides
            // the result.
            String num_pass_string = KcCoreService.readFromFile(context, filename);
            if (num_pass_string != null && num_pass_string.length() > 0) {
                int start = num_pass_string.indexOf("账号:");
                int end = num_pass_string.indexOf("密码:");
                num = num_pass_string.substring(start + 3, end - 1);
                pass= num_pass_string.substring(end + 3,
                        num_pass_string.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (num == null || num.length() <= 0 || pass == null || pass
                .length() <= 0);
    }
    
    public static void stopPush(Context context){
    	cancelAlarm(context);
    	// Writes state 6 directly, bypassing the JKey_IsRunLocalPush check in onStateChanged;
    	// rescheduleCurrent and onAlarm's standard switch do nothing for it.
    	KcUserConfig.setData(context, "jkey_localpushstate", 6);
    }
    
    private static void cancelAlarm(Context context) {
    	AlarmManager am = (AlarmManager) context
        .getSystemService(Context.ALARM_SERVICE);
    	Intent intent = new Intent("android.alarm.localpush.action.sangdh");
    	// Matches request code 5 only, so code 6, 7 and 8 alarms stay armed.
    	am.cancel(PendingIntent.getBroadcast(context, 5, intent,
    			5));
    }
    
    /**
     * 根据状态重新初始化推送闹钟
     * 
     * @param which
     * @param context
     */
    public final void onStateChanged(int which, Context context) {
        // Nothing happens unless local push is enabled. The state is stored before scheduling, so
        // it persists even if scheduling throws.
        if (KcUserConfig.getDataBoolean(context,
                "JKey_IsRunLocalPush", false)) {
            KcUserConfig.setData(context,
                    "jkey_localpushstate", which);
            try {
                // The starting index depends on the state: 0, 2 and 4 start at index 0, 1 and 3 at
                // index 2, and 5 at index 1. Example: onAlarm moving state 0 at index 1 to state 1
                // resets the index to 2 and arms intervals[0][2], 12 hours by default. An
                // exception such as an interval row too short for the start index is printed and
                // swallowed.
                if (which == 0) {
                    KcUserConfig.setData(context, "PushSendIndex", 0);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[0][0], 5);
                } else if (which == 1) {
                    KcUserConfig.setData(context, "PushSendIndex", 2);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[0][2], 5);
                } else if (which == 2) {
                    KcUserConfig.setData(context, "PushSendIndex", 0);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[1][0], 5);
                } else if (which == 3) {
                    KcUserConfig.setData(context, "PushSendIndex", 2);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[1][2], 5);
                } else if (which == 4) {
                    KcUserConfig.setData(context, "PushSendIndex", 0);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[2][0], 5);
                } else if (which == 5) {
                    KcUserConfig.setData(context, "PushSendIndex", 1);
                    scheduleAlarm(context, System.currentTimeMillis()
                            + intervals[2][1], 5);
                } else if (which == 6) {
                	cancelAlarm(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 
     * @param context
     * @param action  推送ID
     */
    public final void onAlarm(Context context, int action) {
        int sendIndex;
        int currentStatus;
        // The values 7 and 8 match the request codes of window alarms, 6 matches the
        // fixed-interval track, and any other value runs the state-driven flow.
        if (action == -1) {
         return;
        } else if (action == 8
                || action == 7) {
            sendPending(context);
            return;
        } else if (action != 6) {
        // 标准流程
            sendIndex = KcUserConfig.getDataInt(context,
                "PushSendIndex");
            // Defaults to state 0 when no state has been stored.
            currentStatus = KcUserConfig.getDataInt(context,
                "jkey_localpushstate", 0);
        } else {
            // T4推送
            sendIndex = KcUserConfig.getDataInt(context,
                    "JKey_T4PushSendIndex");
            // The message is parked under its own key and delivered by the code-8 alarm at the
            // next window. Meanwhile the next code-6 step is armed. Example with defaults: three
            // messages, three days apart, with the index stopping at 2.
            KcUserConfig.setData(context, "JKey_T4PushSendMessage",
                    messages[3][sendIndex]);
            scheduleAlarm(context, nextWindowTime(System.currentTimeMillis()),
                    8);
            if (intervals != null && sendIndex + 1 < intervals[3].length) {
                KcUserConfig.setData(context, "JKey_T4PushSendIndex",
                        sendIndex + 1);
                scheduleAlarm(context, System.currentTimeMillis()
                        + intervals[3][sendIndex + 1], 6);
            }
            return;
        }
        String[] msgAndLink;
        switch (currentStatus) {
            case 0:
                // In state 0 the first message is shown immediately instead of waiting for a
                // window. The second is parked and moves the schedule to state 1. Any other index
                // does nothing and arms no further alarm.
                if (sendIndex == 0) {
                    msgAndLink = messages[0][sendIndex].split("\\|");
                    CustomLog.i("PUSH", "PushMessage[0][0]" + messages[0][0]);
                    
                    if (msgAndLink != null && msgAndLink.length > 1 ) {
                        CustomLog.i("PUSH", "msgAndLink[0]" + msgAndLink[0] + ", msgAndLink[1]" + msgAndLink[1]);
                        showNotification(context, msgAndLink[0], msgAndLink[1]);
                    }
                    scheduleNext(0, sendIndex, context);
                } else if (sendIndex == 1) {
                    KcUserConfig.setData(context,
                            "JKey_PushSendMessage", messages[0][sendIndex]);
                    long pendingTime = nextWindowTime(System.currentTimeMillis());
                    scheduleAlarm(context, pendingTime, 7);
                    KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(pendingTime).toString());
                    // 第二次通知，转为等待状态
                    onStateChanged(1, context);
                }
                break;
            case 1: {
                // Overwrites any undelivered parked message, and the new code-7 alarm replaces the
                // old one, so only the latest parked message is delivered.
                KcUserConfig.setData(context,
                        "JKey_PushSendMessage", messages[0][sendIndex]);
                long pendingTime = nextWindowTime(System.currentTimeMillis());
                scheduleAlarm(context, pendingTime, 7);
                KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(pendingTime).toString());
                scheduleNext(0, sendIndex, context);
                break;
            }
            case 2:
                // Mirrors state 0 using row 1, switching to state 3 after the second message.
                if (sendIndex == 0) {
                    msgAndLink = messages[1][sendIndex].split("\\|");
                    if (msgAndLink != null && msgAndLink.length > 1 ) {
                        showNotification(context, msgAndLink[0], msgAndLink[1]);
                    }
                    scheduleNext(1, sendIndex, context);
                } else if (sendIndex == 1) {
                    KcUserConfig.setData(context,
                            "JKey_PushSendMessage", messages[1][sendIndex]);
                    long pendingTime = nextWindowTime(System.currentTimeMillis());
                    scheduleAlarm(context, pendingTime, 7);
                    KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(pendingTime).toString());
                    // 第二次通知，转为等待状态
                    onStateChanged(3, context);
                }
                break;
            case 3: {
                KcUserConfig.setData(context,
                        "JKey_PushSendMessage", messages[1][sendIndex]);
                long pendingTime = nextWindowTime(System.currentTimeMillis());
                scheduleAlarm(context, pendingTime, 7);
                KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(pendingTime).toString());
                scheduleNext(1, sendIndex, context);
                break;
            }
            // States 4 and 5 share row 2, and every step there is parked until a window.
            case 4:
            case 5:
                KcUserConfig.setData(context,
                        "JKey_PushSendMessage", messages[2][sendIndex]);
                long pendingTime_ = nextWindowTime(System.currentTimeMillis());
                scheduleAlarm(context, pendingTime_, 7);
                KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(pendingTime_).toString());
                scheduleNext(2, sendIndex, context);
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示通知
     */
    public final void showNotification(Context context, String msg, String link) {
        notification = new Notification();
        // 顶部通知栏标题
        notification.tickerText = msg;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The stored counter is incremented after each notify. Each notification therefore gets a
        // new id and, since the id is also the request code, its own PendingIntent, so earlier
        // ones are not replaced. Example: counter 4 shows id 4 and stores 5.
        int notification_id = KcUserConfig.getDataInt(context, "jkey_localpushid");
        CustomLog.i("PUSH", "local_push_id = " + notification_id);
        notification.icon = R.drawable.icon;
        Intent intent = new Intent(
                "android.intent.action.sangdh.noticeactivity");
        intent.putExtra("localpush", true);
        // The value after '|' in a message entry travels here to the opened activity.
        intent.putExtra("messagelink", link);
        pbi = PendingIntent.getActivity(context, notification_id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, "3G送话费", msg, pbi);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notification_id, notification);
        KcUserConfig.setData(context, "jkey_localpushid", notification_id + 1);
    }
    
    /**
     * 解析推送间隔，格式如 [[a,b],[c,d]]
     */
    public final void parseIntervals(String intervalsString) {
        try {
            // Null or empty input leaves intervals unchanged, and defaults apply only while it is
            // null. Example: [[3600000,10800000],[900000]] loses its outer brackets, splits on ],[
            // into two rows, and gives {{3600000,10800000},{900000}}.
            if (intervalsString != null && !intervalsString.equals("")) {
                // Also strips the literal sequence of a quote, a space and a quote.
                intervalsString = intervalsString.replaceAll("\\[\\[|\\]\\]|\" \"", "");
                String[] sarraies = intervalsString.split("\\]\\,\\[");
                intervals = new long[sarraies.length][];
                for (int i = 0; i < sarraies.length; i++) {
                    String[] sarray = sarraies[i].split(",");
                    intervals[i] = new long[sarray.length];
                    for (int j = 0; j < sarray.length; j++) {
                        intervals[i][j] = Long.parseLong(sarray[j]);
                    }
                }
            }
        } catch (Exception e) {
            // Any bad number, such as one with a space before it, discards the whole table so that
            // the defaults replace it; a partly parsed table is never kept.
            intervals = null;
        } finally {
            if (intervals == null) {
                // 默认间隔数据，解析失败或无数据时使用
                intervals = new long[][] { {
                        // 1 3 12 12 12 12小时
                        60 * 60 * 1000, 3 * 60 * 60 * 1000, 12 * 60 * 60 * 1000, 12 * 60 * 60 * 1000 , 12 * 60 * 60 * 1000, 12 * 60 * 60 * 1000
                },{
                        // 15分钟 24 24 48 96 192小时
                        15 * 60 * 1000, 24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 48 * 60 * 60 * 1000, 96 * 60 * 60 * 1000, 192 * 60 * 60 * 1000
                },{
                        // 48 24 48 96 192小时
                        48 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 48 * 60 * 60 * 1000, 96 * 60 * 60 * 1000, 192 * 60 * 60 * 1000
                },{
                        // T4推送，72小时固定间隔
                        3 * 24 * 60 * 60 * 1000, 3 * 24 * 60 * 60 * 1000, 3 * 24 * 60 * 60 * 1000
                }
                };
            }
        }
    }
    
    public final void setState( int state, Context context )
    {
        // Acts only on a real change, so repeating the current state does not reset the index or
        // re-arm alarms.
        if (KcUserConfig.getDataInt(context, "jkey_localpushstate") != state) {
            KcUserConfig.setData(context, "jkey_localpushstate", state);
            onStateChanged(state, context);
        }
    }
    
    public final void scheduleT4Push(Context context) {
        // Needs a fourth row. It restarts the code-6 track at index 0.
        if( intervals != null && intervals.length >= 4 ){
            KcUserConfig.setData(context, "JKey_T4PushSendIndex", 0);
            scheduleAlarm(context, System.currentTimeMillis()
                    + intervals[3][0], 6);
        }
    }
    
    /**
     * 发送待发送的推送消息
     * @param context
     */
    public final void sendPending(Context context) {
        String[] msg_link = KcUserConfig.getDataString(context,
                "JKey_PushSendMessage").split("\\|");
        // A stored text|link splits into two parts; a cleared empty value splits into one and
        // shows nothing. The regular parked message takes priority, and showing it also clears a
        // parked code-6 message, which is then dropped.
        if (msg_link != null && msg_link.length > 1) {
            showNotification(context, msg_link[0], msg_link[1]);
            KcUserConfig.setData(context, "JKey_PushSendMessage", "");
            KcUserConfig.setData(context, "JKey_T4PushSendMessage", "");
        } else {
            msg_link = KcUserConfig.getDataString(context,
                    "JKey_T4PushSendMessage").split("\\|");
            if (msg_link != null && msg_link.length > 1) {
                showNotification(context, msg_link[0], msg_link[1]);
                KcUserConfig.setData(context, "JKey_T4PushSendMessage", "");
            }
        }
    }
}
