/*
 * Declares an empty bean type with no fields or behavior of its own.
 */
package com.elvotec.topay.bean;

public class HeaderEntity {
}
