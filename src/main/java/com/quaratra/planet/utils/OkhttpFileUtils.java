/*
 * Each FileBuilder wraps a fresh okhttputils PostFormBuilder and forwards every call to it, so
 * nothing is sent until the RequestCall from build is executed. The singleton only forwards tag
 * cancellation to OkHttpUtils, so a request can be cancelled only if its builder was given a tag.
 */
package com.quaratra.planet.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Multipart uploads over okhttputils: post().url(..).addParams(..).addJudgeFiles(field, files)
 * .tag(..).build() gives the RequestCall to execute; getInstance().cancelTag(tag) cancels them.
 */
public class OkhttpFileUtils {
    private static final OkhttpFileUtils INSTANCE = new OkhttpFileUtils();

    public static OkhttpFileUtils getInstance() {
        return INSTANCE;
    }

    public static FileBuilder post() {
        return new FileBuilder();
    }

    public void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    public static class FileBuilder {
        /**
         * Each builder owns its own form, so builders from separate post() calls never share
         * parameters or files.
         */
        private final PostFormBuilder form = OkHttpUtils.post();

        public FileBuilder url(String url) {
            form.url(url);
            return this;
        }

        public FileBuilder addParams(String key, String value) {
            form.addParams(key, value);
            return this;
        }

        /** Every file of every list as a part named field, its file name the list's key. */
        public FileBuilder addJudgeFiles(String field, Map<String, ArrayList<File>> files) {
            // A list of two files under the key a.jpg adds two parts, both named field and both
            // with the file name a.jpg. An empty list adds none, and a null map throws.
            for (Map.Entry<String, ArrayList<File>> entry : files.entrySet()) {
                for (File file : entry.getValue()) form.addFile(field, entry.getKey(), file);
            }
            return this;
        }

        public FileBuilder tag(Object tag) {
            form.tag(tag);
            return this;
        }

        public RequestCall build() {
            return form.build();
        }
    }
}
