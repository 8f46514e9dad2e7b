// Stand-in for the Share2 library's file helper: a content Uri from the app's FileProvider.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {
    public static Uri getFileUri(Context context, String type, File file) {
        // The type argument is ignored in this stub, while Share2 uses it to choose how to build
        // the Uri for image, audio and video files.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
