/*
 * Builds an immutable ParameterizedType from an owner, a raw type and type arguments. The
 * constructor checks that the owner matches the raw class's enclosing class, then normalizes every
 * part through LiveDataObserver.normalize. The argument array is cloned on the way in and again in
 * getActualTypeArguments, so callers cannot change the stored arguments. Equality is delegated to
 * UrlParamParser.typesEqual. hashCode XORs the argument array hash, the raw hash and the owner
 * hash, using 0 for a missing owner.
 */
package app.json.adapters;

import app.util.UrlParamParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

/**
 * Represents a parametrised type, such as {@code Comparable<String>}.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type owner, Type raw, Type... arguments) {
        // The owner check only applies when raw is a Class. A nested class needs an owner whose
        // raw type is its enclosing class. For example, Map.Entry with a null owner throws, while
        // List with a null owner passes. A top-level class given any owner also throws.
        if (raw instanceof Class) {
            Class<?> cls = (Class) raw;
            Class<?> enclosingClass = cls.getEnclosingClass();
            if (owner != null) {
                if (enclosingClass == null || UrlParamParser.rawTypeOf(owner) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + raw + ": " + owner);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + cls + ": null");
            }
        }
        this.ownerType = owner == null ? null : LiveDataObserver.normalize(owner);
        this.rawType = LiveDataObserver.normalize(raw);
        // The input array is cloned first, so normalizing in place below never touches the
        // caller's varargs array.
        Type[] copied = (Type[]) arguments.clone();
        this.typeArguments = copied;
        for (int i = 0; i < copied.length; i++) {
            // getClass() throws NullPointerException for a null argument before checkType sees it.
            copied[i].getClass();
            LiveDataObserver.checkType(copied[i]);
            Type[] current = this.typeArguments;
            // The normalized form replaces the original in the stored array.
            current[i] = LiveDataObserver.normalize(current[i]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && UrlParamParser.typesEqual(this, (ParameterizedType) obj);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        int hash = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Set set = LiveDataObserver.TYPE_SET;
        Type type = this.ownerType;
        return hash ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Type[] arguments = this.typeArguments;
        // Only the initial buffer size is set here, about 30 characters per argument plus the raw
        // type. With two arguments that is 90, and the builder still grows if needed.
        StringBuilder builder = new StringBuilder((arguments.length + 1) * 30);
        builder.append(LiveDataObserver.typeToString(this.rawType));
        // Without arguments, only the raw type name is printed, with no angle brackets.
        if (arguments.length == 0) {
            return builder.toString();
        }
        builder.append("<");
        builder.append(LiveDataObserver.typeToString(arguments[0]));
        for (int i = 1; i < arguments.length; i++) {
            builder.append(", ");
            builder.append(LiveDataObserver.typeToString(arguments[i]));
        }
        builder.append(">");
        return builder.toString();
    }
}
