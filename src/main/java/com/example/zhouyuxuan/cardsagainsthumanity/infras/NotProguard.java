/*
 * Marker annotation with no elements, kept in class files but not visible through runtime
 * reflection.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotProguard {

}
