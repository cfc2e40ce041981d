// Stand-in for JPTabBar's @Titles (com.jpeng.jptabbar, not served here): marks the field of the host
// activity that holds the tab titles, string resource ids or strings.
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Titles {
}
