/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement of the members
 * this app calls. Form fields of a POST request, sent in the order they were added.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The fields as an application/x-www-form-urlencoded body. */
    public String toFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (String[] param : bodyParams) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
        }
        return body.toString();
    }
}
