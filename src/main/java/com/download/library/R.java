package com.download.library;

public final class R {

    public static final class string {
        public static final int download_click_open = 2131820805;
        public static final int download_coming_soon_download = 2131820806;
        public static final int download_current_downloaded_length = 2131820807;
        public static final int download_current_downloading_progress = 2131820808;
        public static final int download_download_fail = 2131820809;
        public static final int download_file_download = 2131820810;
        public static final int download_paused = 2131820811;
        public static final int download_tips = 2131820815;
        public static final int download_trickter = 2131820816;

        private string() {
        }
    }

    public static final class xml {
        public static final int download_files_public = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
