/*
 * Carries the filter options for the paper list: area and year strings, paper types as label/value
 * pairs, and subjects as id/name pairs. Getters return the held lists directly, so a list missing
 * from the reply reads as null and callers share the same list instances.
 */
package com.fenvorix.gzk.model;

import java.util.List;

/**
 * 试卷筛选菜单。areaList、yearList 的第一项是逗号分隔的全部地区、年份。
 */
public class PaperMenuListModel {

    /**
     * Because index 0 joins every value with commas, it differs in form from the entries after it,
     * and code that offers choices one by one must treat it separately.
     */
    private List<String> areaList;
    private List<String> yearList;
    private List<PaperTypeListBean> paperTypeList;
    private List<CourseListBean> courseList;

    public List<String> getAreaList() {
        return areaList;
    }

    public List<String> getYearList() {
        return yearList;
    }

    public List<PaperTypeListBean> getPaperTypeList() {
        return paperTypeList;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * 试卷类型：label 显示，value 作筛选值
     */
    public static class PaperTypeListBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * 科目
     */
    public static class CourseListBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
