/*
 * Response model that keeps two raw JSON array strings and parses them on demand into item lists.
 * getToolList reads shortcutTool and getOptionModuleItemList reads opinionModual. Each uses
 * JSONHelper.jsonToObject to get a list of fastjson JSONObjects, then copies five known keys into
 * one new item per element. Nothing is cached, so every call parses the string again and returns a
 * new list. The two nested item classes differ only in getJumpUrl: OptionModuleItem falls back to
 * an empty string, while ToolItem returns null when the URL is unset.
 */
package com.alvatia.bundle_user.model;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

public class GetToolbarConfigResponse extends ZbjBaseResponse {

    /**
     * Raw JSON array text read by getOptionModuleItemList; it is stored as received and parsed
     * only when that getter runs.
     */
    private String opinionModual;
    /**
     * Raw JSON array text read by getToolList; the parsed form is never stored back here.
     */
    private String shortcutTool;

    public String getShortcutTool() {
        return shortcutTool;
    }

    public void setShortcutTool(String shortcutTool) {
        this.shortcutTool = shortcutTool;
    }

    public String getOpinionModual() {
        return opinionModual;
    }

    public void setOpinionModual(String opinionModual) {
        this.opinionModual = opinionModual;
    }


    /**
     * Builds the tool list from shortcutTool. If JSONHelper.jsonToObject returns null, this
     * returns null rather than an empty list; an empty JSON array gives an empty list. Each array
     * element becomes exactly one ToolItem in the same order, so a two-element array yields a list
     * of size two.
     */
    public List<ToolItem> getToolList() {
        // The cast relies on every parsed element being a JSONObject; the for loop below reads
        // each element as one.
        List<JSONObject> toolJsonList = (List<JSONObject>) JSONHelper.jsonToObject(shortcutTool, List.class);
        List<ToolItem> toolItemList = null;
        if (toolJsonList != null) {
            // Presized to the parsed element count, because the loop adds exactly one item per
            // element.
            toolItemList = new ArrayList<ToolItem>(toolJsonList.size());
            for (JSONObject jsonItem : toolJsonList) {
                ToolItem toolItem = new ToolItem();
                // Each key is copied only when present, so a missing key leaves that field null
                // and the item getter's fallback decides what callers see. A key present with a
                // JSON null also sets null.
                if (jsonItem.containsKey("toolId")) {
                    String toolId = jsonItem.getString("toolId");
                    toolItem.setToolId(toolId);
                }
                if (jsonItem.containsKey("picUrl")) {
                    String picUrl = jsonItem.getString("picUrl");
                    toolItem.setPicUrl(picUrl);
                }
                if (jsonItem.containsKey("name")) {
                    String name = jsonItem.getString("name");
                    toolItem.setName(name);
                }
                if (jsonItem.containsKey("jumpUrl")) {
                    String jumpUrl = jsonItem.getString("jumpUrl");
                    toolItem.setJumpUrl(jumpUrl);
                }
                if (jsonItem.containsKey("androidPage")) {
                    String androidPage = jsonItem.getString("androidPage");
                    toolItem.setAndroidPage(androidPage);
                }
                toolItemList.add(toolItem);
            }

        }
        return toolItemList;
    }

    /**
     * Applies the same parsing as getToolList to opinionModual, producing OptionModuleItem
     * objects. It likewise returns null when the parser returns null, and builds a new list on
     * every call.
     */
    public List<OptionModuleItem> getOptionModuleItemList() {
        List<JSONObject> toolJsonList = (List<JSONObject>) JSONHelper.jsonToObject(opinionModual, List.class);
        List<OptionModuleItem> toolItemList = null;
        if (toolJsonList != null) {
            toolItemList = new ArrayList<OptionModuleItem>(toolJsonList.size());
            for (JSONObject jsonItem : toolJsonList) {
                // As in getToolList, a key that is absent leaves the matching field null.
                OptionModuleItem toolItem = new OptionModuleItem();
                if (jsonItem.containsKey("toolId")) {
                    String toolId = jsonItem.getString("toolId");
                    toolItem.setToolId(toolId);
                }
                if (jsonItem.containsKey("picUrl")) {
                    String picUrl = jsonItem.getString("picUrl");
                    toolItem.setPicUrl(picUrl);
                }
                if (jsonItem.containsKey("name")) {
                    String name = jsonItem.getString("name");
                    toolItem.setName(name);
                }
                if (jsonItem.containsKey("jumpUrl")) {
                    String jumpUrl = jsonItem.getString("jumpUrl");
                    toolItem.setJumpUrl(jumpUrl);
                }
                if (jsonItem.containsKey("androidPage")) {
                    String androidPage = jsonItem.getString("androidPage");
                    toolItem.setAndroidPage(androidPage);
                }
                toolItemList.add(toolItem);
            }
        }
        return toolItemList;
    }

    /**
     * Item parsed from opinionModual. getToolId, getPicUrl, getName and getJumpUrl return an empty
     * string in place of null; getAndroidPage returns null when unset.
     */
    public static class OptionModuleItem {
        private  String androidPage;
        private String toolId;
        private String picUrl;
        private String name;
        private String jumpUrl;

        public String getAndroidPage() {
            return androidPage;
        }

        public void setAndroidPage(String androidPage) {
            this.androidPage = androidPage;
        }

        public String getToolId() {
            return toolId == null ? "" : toolId;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public String getPicUrl() {
            return picUrl == null ? "" : picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJumpUrl() {
            return jumpUrl == null ? "" : jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Item parsed from shortcutTool. getToolId, getPicUrl and getName turn null into an empty
     * string, while getAndroidPage and getJumpUrl return null when unset.
     */
    public static class ToolItem {
        private String androidPage;
        private String toolId;
        private String picUrl;
        private String name;
        private String jumpUrl;

        public String getAndroidPage() {
            return androidPage;
        }

        public void setAndroidPage(String androidPage) {
            this.androidPage = androidPage;
        }

        /**
         * Unlike OptionModuleItem.getJumpUrl, this returns null when jumpUrl was never set or
         * arrived as JSON null, so callers must check for null.
         */
        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getToolId() {
            return toolId == null ? "" : toolId;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public String getPicUrl() {
            return picUrl == null ? "" : picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
