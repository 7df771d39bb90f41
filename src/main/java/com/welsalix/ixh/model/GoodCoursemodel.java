/*
 * Empty model class with no fields, constructors or methods.
 */
package com.welsalix.ixh.model;

public class GoodCoursemodel {
}
