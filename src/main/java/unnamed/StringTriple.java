package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

/**
 * Holds three strings, the first required and the other two nullable, with value-based equality
 * and hashing.
 */
public final class StringTriple {
    public final String first;
    @Nullable
    public final String second;
    @Nullable
    public final String third;

    public StringTriple(String first, @Nullable String second, @Nullable String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Matches only the exact class, so an object of any other class is never equal to this
        // one.
        if (obj == null || StringTriple.class != obj.getClass()) {
            return false;
        }

        StringTriple other = (StringTriple) obj;
        return Util.areEqual(first, other.first)
                && Util.areEqual(second, other.second)
                && Util.areEqual(third, other.third);
    }

    @Override
    public int hashCode() {
        // first is dereferenced here, so it must be non-null even though equals tolerates null in
        // every field.
        int result = first.hashCode();
        // Null fields hash as 0, which keeps hashing consistent with the null-tolerant equals.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
