package com.fenvorix.gzk.model;

/**
 * 知识点树的顶层节点，字段同 ChildBeanX
 */
public class PracticeTabModel extends ChildBeanX {
}
