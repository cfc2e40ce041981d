/*
 * Holds one group record as flat mutable state, set and read through plain getters and setters
 * with no validation and no copying of the tags list.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultImGroupsItem {

    private String agent_user_id;
    private String device_uid;
    private String group_type;
    /**
     * The is_ prefix is part of the field name, so the boolean accessors come out as
     * isIs_submitted_issue and setIs_submitted_issue; it defaults to false.
     */
    private boolean is_submitted_issue;
    private String openim_group_id;
    /**
     * Boxed Integer rather than int, so it can be null when unset; unboxing getRegister_utc() into
     * an int then throws NullPointerException.
     */
    private Integer register_utc;
    private String state;
    private String user_id;
    /**
     * Stored and returned as the same reference, so adding a tag through getTags changes this
     * record; null until setTags runs.
     */
    private List<String> tags;

    public String getAgent_user_id() {
        return agent_user_id;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getOpenim_group_id() {
        return openim_group_id;
    }

    public Integer getRegister_utc() {
        return register_utc;
    }

    public String getState() {
        return state;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_submitted_issue() {
        return is_submitted_issue;
    }

    public void setAgent_user_id(String agent_user_id) {
        this.agent_user_id = agent_user_id;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setIs_submitted_issue(boolean is_submitted_issue) {
        this.is_submitted_issue = is_submitted_issue;
    }

    public void setOpenim_group_id(String openim_group_id) {
        this.openim_group_id = openim_group_id;
    }

    public void setRegister_utc(Integer register_utc) {
        this.register_utc = register_utc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
