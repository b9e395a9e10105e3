/*
 * Forwards the game's calls to one Channel object chosen at runtime, and turns the channel's
 * DPSCallBackListener results into calls on the game's own listeners. onCreate loads the channel
 * config, builds the channel by reflection from its class name and runs its one-time setup. Every
 * other method that reaches the channel throws NullPointerException if onCreate has not yet
 * succeeded. The singleton keeps the latest Activity from onCreate or init and hands it to the
 * channel for login, pay, exit and the lifecycle calls. Login, logout and switch-account results,
 * plus results the channel sends outside any call after init, reach the game through
 * accountListener as JSON strings.
 */
package soltetec.anysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import soltetec.anysdk.api.config.AnyConfig;
import soltetec.anysdk.api.listener.AccountCallBackLister;
import soltetec.anysdk.api.listener.ExitCallBackLister;
import soltetec.anysdk.api.listener.InitCallBackLister;
import soltetec.anysdk.api.listener.PurchaseCallBackListener;
import soltetec.anysdk.api.purchase.bean.PayParams;
import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.channel.Channel;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;

/**
 * The game's door to the channel. onCreate creates the channel named in the channel config and
 * must come first; the Activity it gets is the one passed to the channel afterwards.
 */
public class DPSAPI {
    /**
     * Created lazily by getInstance; because it is static, the channel and the stored Activity are
     * shared by every caller of getInstance.
     */
    private static DPSAPI instance;

    /**
     * Null until the first onCreate finishes building it; it is assigned only after initChannel
     * returns, so a failed build leaves it null and the next onCreate tries again.
     */
    private Channel channel;
    /**
     * Overwritten by each onCreate and init; the most recent one is used for every later forwarded
     * call.
     */
    private Activity activity;
    /**
     * Set by init; until then sendAccountEvent drops every event.
     */
    private AccountCallBackLister accountCallBack;

    /**
     * Turns channel results into account events for the game (see accountEvent).
     */
    private final DPSCallBackListener accountListener = new DPSCallBackListener() {
        @Override
        public void onSuccess(HashMap<String, Object> result) {
            sendAccountEvent(accountEvent(result));
        }

        @Override
        public void onFailure(int code, String msg) {
            JSONObject event = new JSONObject();
            try {
                // Failures carry no PARAMS_OAUTH_TYPE, so they get the fixed eventType 1007 with
                // the channel's code and message, e.g. onFailure(3, "x") sends
                // {"eventType":1007,"code":3,"msg":"x"}.
                event.put("eventType", 1007);
                event.put("code", code);
                event.put("msg", msg);
            } catch (JSONException e) {
                // JSONObject.put declares the checked JSONException, so it is rethrown unchecked
                // rather than sent as an event.
                throw new IllegalStateException(e);
            }
            sendAccountEvent(event);
        }
    };

    private DPSAPI() {
    }

    /**
     * Synchronized so that two threads on first use cannot create two instances.
     */
    public static synchronized DPSAPI getInstance() {
        if (instance == null) {
            instance = new DPSAPI();
        }
        return instance;
    }

    /**
     * The result as a JSON object: PARAMS_OAUTH_TYPE 100 (login) becomes "eventType" 1000 and
     * 103 (logout) becomes 1006, next to the other entries; other results (such as 152 with
     * "ids") keep PARAMS_OAUTH_TYPE and have no eventType.
     */
    private static JSONObject accountEvent(HashMap<String, Object> result) {
        JSONObject event = new JSONObject();
        try {
            if (result != null) {
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    // wrap converts nested maps, collections and arrays to JSON values, so they
                    // survive the later toString.
                    event.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
            // optInt gives -1 when the key is missing or not a number, so such results pass
            // through with no eventType; e.g. {PARAMS_OAUTH_TYPE=103, uid=u} becomes
            // {"uid":"u","eventType":1006}.
            int type = event.optInt("PARAMS_OAUTH_TYPE", -1);
            if (type == 100 || type == 103) {
                event.remove("PARAMS_OAUTH_TYPE");
                event.put("eventType", type == 100 ? 1000 : 1006);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }

    private void sendAccountEvent(JSONObject event) {
        // Events that arrive before init sets a callback are dropped, not queued.
        if (accountCallBack != null) {
            accountCallBack.onAccountEventCallBack(event.toString());
        }
    }

    /**
     * The first call reads the channel config, creates the channel and runs its app-level setup
     * (initChannel, onAppCreate); every call passes on the channel's onCreate.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Only the first successful call builds the channel; later onCreate calls, e.g. from a
        // recreated Activity, go straight to forwarding.
        if (channel == null) {
            // A missing config file is only logged, so getChannel then returns "" and
            // Class.forName below fails.
            AnyConfig.load(activity);
            try {
                // Needs a no-argument constructor; a class that is not a Channel fails the cast
                // and, like a missing class, ends as IllegalStateException.
                Channel created = (Channel) Class.forName(AnyConfig.getChannel()).getDeclaredConstructor().newInstance();
                // initChannel is protected (for subclasses only), so it is reached through reflection.
                Method initChannel = Channel.class.getDeclaredMethod("initChannel", HashMap.class);
                initChannel.setAccessible(true);
                initChannel.invoke(created, AnyConfig.getSdkInfo());
                // Assigned only after initChannel returns, so an exception there leaves channel
                // null.
                channel = created;
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("cannot create channel '" + AnyConfig.getChannel() + "'", e);
            }
            // The app-level hook runs once, before the first forwarded onCreate.
            channel.onAppCreate(activity.getApplication());
        }
        channel.onCreate(activity, savedInstanceState);
    }

    /**
     * onCreate must have run first. accountListener goes in as the global listener, so results the
     * channel sends outside a call also become account events; the init outcome goes separately to
     * initCallBack.
     */
    public void init(Activity activity, AccountCallBackLister accountCallBack, final InitCallBackLister initCallBack) {
        this.activity = activity;
        this.accountCallBack = accountCallBack;
        channel.init(activity, new HashMap<String, Object>(), accountListener, new DPSCallBackListener() {
            @Override
            public void onSuccess(HashMap<String, Object> maps) {
                initCallBack.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Uses the Activity from the latest onCreate or init.
     */
    public void login(AnyHashMap<String, Object> map) {
        channel.login(activity, map, accountListener);
    }

    public void logout() {
        channel.logout(activity, accountListener);
    }

    public void switchAccount() {
        channel.switchAccount(activity, accountListener);
    }

    public void payInit(AnyHashMap<String, Object> map) {
        channel.payInit(activity, map);
    }

    public void initEnter(AnyHashMap<String, Object> map) {
        channel.initEnter(activity, map);
    }

    /**
     * The channel's success result carries "orderId": onOrderId, then onSuccess.
     */
    public void pay(PayParams payParams, final PurchaseCallBackListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payParams", payParams);
        // The PayParams object itself is placed in the map, so the channel works on the game's
        // instance.
        channel.pay(activity, map, new DPSCallBackListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                // The cast needs a String or null under "orderId"; on this path onOrderId comes
                // before onSuccess.
                listener.onOrderId((String) result.get("orderId"));
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public void exit(final ExitCallBackLister listener) {
        // Any channel failure is reported as a cancel; its code and message are dropped.
        channel.exit(activity, new DPSCallBackListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                listener.onExitDialogSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onExitDialogCancel();
            }
        });
    }

    public String getChannelID() {
        return channel.getChannelID();
    }

    public String getDeviceID() {
        return channel.getDeviceID();
    }

    /**
     * Runs the channel's public method {@code cmd(Activity, AnyHashMap, DPSCallBackListener)}. A
     * channel without it, or an exception thrown by it, is reported as onFailure(-1, ...).
     */
    public void exturnFunction(String cmd, AnyHashMap<String, Object> map, DPSCallBackListener listener) {
        // A null map is replaced, so the command always receives a map.
        if (map == null) {
            map = new AnyHashMap<>();
        }
        Method method;
        try {
            // getMethod matches only public methods with exactly these parameter types: a method
            // declared with HashMap instead of AnyHashMap, or Channel's own
            // showBindPhone(Activity), is not found and is reported as an unsupported command.
            method = channel.getClass().getMethod(cmd, Activity.class, AnyHashMap.class, DPSCallBackListener.class);
        } catch (NoSuchMethodException e) {
            fail(listener, "unsupported command: " + cmd);
            return;
        }
        try {
            // The listener is handed to the command, which reports its own result through it; a
            // null listener reaches the command as null.
            method.invoke(channel, activity, map, listener);
        } catch (InvocationTargetException e) {
            // getCause is the exception the command threw, so the message names it rather than the
            // reflection wrapper.
            fail(listener, cmd + " failed: " + e.getCause());
        } catch (IllegalAccessException e) {
            fail(listener, cmd + " failed: " + e);
        }
    }

    /**
     * Every reflection failure uses code -1; with no listener it is dropped.
     */
    private static void fail(DPSCallBackListener listener, String msg) {
        if (listener != null) {
            listener.onFailure(-1, msg);
        }
    }

    // ---- lifecycle: forwarded where the channel has a counterpart ----

    public void onStart() {
    }

    public void onRestart() {
        channel.onRestart(activity);
    }

    public void onResume() {
        channel.onResume(activity);
    }

    public void onPause() {
        channel.onPause(activity);
    }

    /**
     * Empty because Channel has no onStop to forward to.
     */
    public void onStop() {
    }

    public void onDestroy() {
        channel.onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Empty because Channel has no onNewIntent.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Empty because Channel has no permission-result hook.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Goes to the channel's app-level configuration hook; no Activity is passed.
        channel.onAppConfigurationChanged(newConfig);
    }

    /**
     * Empty because Channel has no onSaveInstanceState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Empty because Channel has no onRestoreInstanceState.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
