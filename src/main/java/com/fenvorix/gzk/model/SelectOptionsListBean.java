/*
 * Serializable question record holding score, id, title, the raw answer, analysis, type, a
 * knowledge-point id, its SelectBean options and a MultiItem list, plus the user's answer and
 * chosen option text. getAnswer turns the stored answer into HTML. Plain text is wrapped in a
 * span, and text that already starts with <span> passes through. A JSON array is parsed into
 * KeyValue entries, and the first entry's value is rendered by KeyValue.getValue, which may in
 * turn parse ValueInfo entries. getParse substitutes a default message when no analysis is set.
 */
package com.fenvorix.gzk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class SelectOptionsListBean implements Serializable {


    private List<MultiItem> customList;

    private String myAnswer = "";


    private String myOptionContent = "";


    private String score;
    private String id;
    private String title;
    private String answer;
    private String analysis;
    private String topicType;

    /**
     * 考点ID
     */
    private String kpId;
    private List<SelectBean> selectOptionsList;

    /**
     * Example: the answer [{"key":"A","value":"B"}] parses to one KeyValue, and only the first
     * entry's value is rendered, giving <span>答案：B</span>. Malformed JSON that starts with "["
     * makes Gson throw, and the exception is not caught here.
     */
    public String getAnswer() {

        // A null answer also takes this branch and shows an empty answer.
        if (TextUtils.isEmpty(answer))
            return "<span>答案：</span>";
        if (answer.startsWith("<span>")) {
            return answer;
        } else if (answer.startsWith("[")) {
            List<KeyValue> result = new Gson().fromJson(answer, new TypeToken<List<KeyValue>>() {
            }.getType());
            if (result != null && result.size() > 0) {
                return result.get(0).getValue();
            }
        } else {
            return "<span>答案：" + answer + "</span>";
        }
        // Reached only when the JSON array parses to null or to an empty list; the raw answer text
        // is then returned unchanged.
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public List<SelectBean> getSelectOptionsList() {
        return selectOptionsList;
    }

    public void setSelectOptionsList(List<SelectBean> selectOptionsList) {
        this.selectOptionsList = selectOptionsList;
    }

    /**
     * Gson uses a no-argument constructor when one is present, so parsed objects keep the
     * empty-string defaults for fields that are absent from the JSON.
     */
    public SelectOptionsListBean() {
    }

    /**
     * Sets every field except kpId, myAnswer and myOptionContent, which keep their defaults.
     */
    public SelectOptionsListBean(String score, String id, String title, String answer, String analysis, String topicType, List<SelectBean> selectOptionsList, List<MultiItem> customList) {
        this.score = score;
        this.id = id;
        this.title = title;
        this.answer = answer;
        this.analysis = analysis;
        this.topicType = topicType;
        this.selectOptionsList = selectOptionsList;
        this.customList = customList;
    }

    public List<MultiItem> getCustomList() {
        return customList;
    }

    public void setCustomList(List<MultiItem> customList) {
        this.customList = customList;
    }

    public String getKpId() {
        return kpId;
    }

    public void setKpId(String kpId) {
        this.kpId = kpId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getMyOptionContent() {
        return myOptionContent;
    }

    public void setMyOptionContent(String myOptionContent) {
        this.myOptionContent = myOptionContent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor pair for the title field under the subjectTitle name.
     */
    public String getSubjectTitle() {
        return title;
    }

    public void setSubjectTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored answer as it was set, without the HTML wrapping that getAnswer applies.
     */
    public String getRawAnswer() {
        return answer;
    }


    /**
     * An empty or null analysis yields the fixed placeholder text instead of the stored value.
     */
    public String getParse() {
        if (TextUtils.isEmpty(analysis)) return "此题暂无解析";
        return analysis;
    }

    public void setParse(String analysis) {
        this.analysis = analysis;
    }


    /**
     * Gson target for one element of the answer array: a key and a value string, where the value
     * may itself be plain text or another JSON array.
     */
    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Turns value into HTML. If value starts with "[", it is parsed as a JSON list of
         * ValueInfo. Entries without src become <span> text, and entries with src become an
         * element named by t. Example: [{"c":"B"}] gives "<span>答案：</span><span>B</span>".
         */
        public String getValue() {
            if (TextUtils.isEmpty(value)) {
                return "<span>答案：</span>";
            }
            if (value.startsWith("[")) {
                List<ValueInfo> result = new Gson().fromJson(value, new TypeToken<List<ValueInfo>>() {
                }.getType());
                if (result != null && result.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("<span>答案：</span>");
                    for (ValueInfo info : result) {
                        if (TextUtils.isEmpty(info.getSrc())) {
                            sb.append("<span>").append(info.getC()).append("</span>");
                        } else {
                            // Example: {"t":"img","src":"a.png","w":"20","h":"10"} appends <img
                            // src=a.png width=20 height=10>, with the attribute values appended as
                            // given.
                            sb.append("<").append(info.t).append(" src=").append(info.getSrc()).append(" width=").append(info.getW()).append(" height=").append(info.getH()).append(">");
                        }
                    }
                    return sb.toString();
                }
            } else {
                return "<span>答案：" + value + "</span>";
            }
            // Reached when the array parses to null or to an empty list; the raw JSON text is then
            // wrapped in the answer span.
            return "<span>答案：" + value + "</span>";
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Gson target for one piece of an answer value: either text in c, or an element named by t
     * with src, width w and height h.
     */
    public static class ValueInfo {

        private String h;//图片高度
        private String w;//图片宽度
        private String src;
        private String c;//文字内容
        private String t;//标签名

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }


    }
}
