/*
 * Immutable value for a comment frame: a language, a description and the text, built directly or
 * rebuilt from a Parcel through CREATOR. writeToParcel writes language, description and text in
 * that order, and the Parcel constructor must read them in the same order or the fields come back
 * swapped. equals and hashCode both cover all three strings, so equal frames hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class CommentFrame extends Id3Frame {
    /**
     * Lets Android rebuild frames from a Parcel; newArray only allocates an empty array of the
     * given size.
     */
    public static final Parcelable.Creator<CommentFrame> CREATOR = new Parcelable.Creator<CommentFrame>() {
        public CommentFrame createFromParcel(Parcel parcel) {
            return new CommentFrame(parcel);
        }

        public CommentFrame[] newArray(int size) {
            return new CommentFrame[size];
        }
    };
    public final String description;
    public final String language;
    public final String text;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class rather than an instanceof test, so a frame never equals an
        // object of another class even if it has the same fields.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame commentFrame = (CommentFrame) obj;
        return com.google.android.exoplayer2.util.Util.areEqual(this.description, commentFrame.description)
                && com.google.android.exoplayer2.util.Util.areEqual(this.language, commentFrame.language)
                && com.google.android.exoplayer2.util.Util.areEqual(this.text, commentFrame.text);
    }

    @Override
    public int hashCode() {
        String language = this.language;
        // 527 is 17 * 31 and null fields add 0, so with all three fields null the result is 527 *
        // 31 * 31 = 506447.
        int hashCode = (527 + (language != null ? language.hashCode() : 0)) * 31;
        String description = this.description;
        hashCode = (hashCode + (description != null ? description.hashCode() : 0)) * 31;
        String text = this.text;
        return hashCode + (text != null ? text.hashCode() : 0);
    }

    /**
     * Leaves out the text, so two frames that differ only in text print the same.
     */
    public String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.description);
        dest.writeString(this.text);
    }

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    CommentFrame(Parcel in) {
        super("COMM");
        // castNonNull only narrows the nullness type and returns its argument, so a null read from
        // the Parcel is stored as it is.
        this.language = com.google.android.exoplayer2.util.Util.castNonNull(in.readString());
        this.description = com.google.android.exoplayer2.util.Util.castNonNull(in.readString());
        this.text = com.google.android.exoplayer2.util.Util.castNonNull(in.readString());
    }
}
