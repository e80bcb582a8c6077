/*
 * Cycles through two drawable ids using a shared static index. Successive nextIconId calls return
 * download, share, download and so on, and the index resets once it passes the end.
 */
package com.example.admin.statussaver;

import com.krinet.software.status.downloader.R;

public class IconRotator {

    private static int[] iconIds = new int[] {
        R.drawable.ic_file_download_black_24dp, R.drawable.ic_share_black_24dp
    };

    private static int index = 0;

    private static IconRotator instance = new IconRotator();

    private IconRotator() {}

    static int nextIconId() {
        if (index >= iconIds.length) {
            index = 0;
        }

        return iconIds[index++];
    }
}
