/*
 * Stores a wildcard as exactly one upper bound and at most one lower bound. The constructor
 * accepts one upper bound and zero or one lower bound, and anything else throws
 * IllegalArgumentException. When a lower bound is given, the upper bound must be Object.class, as
 * in "? super T". A null lowerBound means there is none. Every bound is normalized through
 * LiveDataObserver.normalize. Equality goes through UrlParamParser.typesEqual. The getters build
 * their arrays from the two fields.
 */
package app.json.adapters;

import app.util.UrlParamParser;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * A wildcard type such as {@code ?}, {@code ? extends T} or {@code ? super T}.
 */
public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        else if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }
        else if (lowerBounds.length == 1) {
            lowerBounds[0].getClass();
            LiveDataObserver.checkType(lowerBounds[0]);
            // A lower bound is only allowed together with Object.class as upper bound, so an input
            // such as "? extends A super B" is rejected.
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = LiveDataObserver.normalize(lowerBounds[0]);
            this.upperBound = Object.class;
        }
        else {
            // getClass() throws NullPointerException for a null bound before checkType runs.
            upperBounds[0].getClass();
            LiveDataObserver.checkType(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = LiveDataObserver.normalize(upperBounds[0]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) &&
               UrlParamParser.typesEqual(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // With no lower bound, the shared LiveDataObserver.DEFAULT_LOWER_BOUNDS array is returned
        // rather than a new one.
        return type != null ? new Type[]{type} : LiveDataObserver.DEFAULT_LOWER_BOUNDS;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        // A missing lower bound counts as 1 and a present one as its hash plus 31. So a plain "?"
        // hashes to (Object.class.hashCode() + 31) ^ 1.
        int lowerHash;
        Type type = this.lowerBound;
        if (type != null) {
            lowerHash = type.hashCode() + 31;
        }
        else {
            lowerHash = 1;
        }
        return (this.upperBound.hashCode() + 31) ^ lowerHash;
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + LiveDataObserver.typeToString(type);
        }
        Type type2 = this.upperBound;
        // Compared by identity, so an upper bound of Object.class prints as "?" rather than "?
        // extends Object".
        if (type2 == Object.class) {
            return "?";
        }
        return "? extends " + LiveDataObserver.typeToString(type2);
    }
}
