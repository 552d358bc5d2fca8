// Stand-in for PaperParcel (nz.bradcampbell:paperparcel, not served by any registry): the marker annotation; the app ships its generated PaperParcel* classes itself.
package paperparcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PaperParcel {
}
