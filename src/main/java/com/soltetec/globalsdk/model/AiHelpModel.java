/*
 * Holds a player's role, server, tags and custom data, filled through setters.
 * SoltetecAiHelp.updateUserInfo reads it and maps the role id and role name to the help user's id
 * and name.
 */
package com.soltetec.globalsdk.model;

import org.json.JSONObject;

/**
 * The player data handed to the help service.
 */
public class AiHelpModel {

    private String roleId;
    private String roleName;
    private String serverId;
    /** Comma separated tags. */
    private String userTags;
    /**
     * Sent to the help service as its JSON text (toString); when null, no custom data is sent.
     */
    private JSONObject customData;

    public AiHelpModel() {
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }
}
