/*
 * Stand-in for Google's app indexing item (it only works through the Play services app on a
 * device): a plain value.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public String name;
    public String description;
    public Uri url;

    public static class Builder {

        private final Thing thing = new Thing();

        public Builder setName(String name) {
            thing.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            thing.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            thing.url = url;
            return this;
        }

        public Thing build() {
            return thing;
        }
    }
}
