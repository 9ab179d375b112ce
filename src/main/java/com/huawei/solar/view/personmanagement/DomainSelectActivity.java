package com.huawei.solar.view.personmanagement;

import android.app.Activity;

/**
 * Placeholder, so that the station screens that read its Domain compile: the person management
 * domain picker itself is not built here. Domain is one domain of /domain/queryDomainByUserId.
 */
public class DomainSelectActivity extends Activity {

    public static class Domain {
        private String id;
        private String pid;
        private String domainName;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getDomainName() {
            return domainName;
        }
    }
}
