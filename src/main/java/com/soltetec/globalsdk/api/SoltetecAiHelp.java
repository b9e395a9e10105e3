package com.soltetec.globalsdk.api;

import android.app.Activity;

import com.soltetec.globalsdk.model.AiHelpModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

/**
 * Entry to the customer help service: set up, user info, language and the help screen.
 */
public class SoltetecAiHelp {

    /** Entrance of the help screen opened by openAIHelpElva. */
    private static final String ENTRANCE_ID = "E001";
    private static SoltetecAiHelp instance;

    private SoltetecAiHelp() {
    }

    public static synchronized SoltetecAiHelp getInstance() {
        if (instance == null) {
            instance = new SoltetecAiHelp();
        }
        return instance;
    }

    /**
     * Sets the help service up with the app key, domain and app id of the string resources, and
     * the SDK language.
     */
    public void initAiHelp(Activity activity) {
        AIHelpSupport.init(activity,
                DpsResourceUtil.getString(activity, "aihelp_app_key"),
                DpsResourceUtil.getString(activity, "aihelp_domain"),
                DpsResourceUtil.getString(activity, "aihelp_app_id"));
        updateLanguage(SoltetecApi.getInstance().getSdkLanguage());
    }

    public void updateLanguage(String language) {
        AIHelpSupport.updateSDKLanguage(language);
    }

    public void resetUserInfo() {
        AIHelpSupport.resetUserInfo();
    }

    /**
     * Hands the player's role (id and name as the help user), server, tags and custom data to the
     * help service.
     */
    public void updateUserInfo(AiHelpModel model) {
        UserConfig config = new UserConfig.Builder()
                .setUserId(model.getRoleId())
                .setUserName(model.getRoleName())
                .setServerId(model.getServerId())
                .setUserTags(model.getUserTags())
                .setCustomData(model.getCustomData() == null ? null : model.getCustomData().toString())
                .build();
        AIHelpSupport.updateUserInfo(config);
    }

    public void openAIHelpElva() {
        AIHelpSupport.show(ENTRANCE_ID);
    }
}
