// Stand-in for ksoap2's PropertyInfo: the name and type of one SOAP property.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {

    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> VECTOR_CLASS = Vector.class;

    public String name;
    public Object type;
}
