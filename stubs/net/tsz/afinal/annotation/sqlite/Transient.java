// Stand-in for afinal's net.tsz.afinal.annotation.sqlite.Transient (afinal ORM, no Maven artifact):
// a field with it gets no column.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {
}
