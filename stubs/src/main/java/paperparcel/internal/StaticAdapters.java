// Stand-in for PaperParcel's runtime (nz.bradcampbell:paperparcel, not served by any registry): the String adapter the generated PaperParcel* classes use.
package paperparcel.internal;

import android.os.Parcel;

public final class StaticAdapters {

    /** Writes and reads a nullable String. */
    public static final StringAdapter STRING_ADAPTER = new StringAdapter();

    private StaticAdapters() {
    }

    public static final class StringAdapter {

        private StringAdapter() {
        }

        public String readFromParcel(Parcel source) {
            return source.readString();
        }

        public void writeToParcel(String value, Parcel dest, int flags) {
            dest.writeString(value);
        }
    }
}
