/*
 * A GenericArrayType whose component type is normalized through LiveDataObserver.normalize when it
 * is built. Equality goes through UrlParamParser.typesEqual, so it can match other
 * GenericArrayType implementations. Hashing uses only the component type, and the string form
 * appends "[]" to the component's name.
 */
package app.json.adapters;

import app.util.UrlParamParser;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = LiveDataObserver.normalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && UrlParamParser.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return LiveDataObserver.typeToString(this.componentType) + "[]";
    }
}
