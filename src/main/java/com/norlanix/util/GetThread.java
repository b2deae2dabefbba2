/*
 * Runs an AsyncRequest's HTTP GET on its own thread, with a 6 s connect timeout and a 30 s read
 * timeout. A 200 response body is read as UTF-8, passed through NetUtil.decryptIfEnabled with the
 * owner's encrypted flag, stored in owner.result and given to the callback's onSuccess on this
 * thread. Any exception, including a non-200 status or one thrown by onSuccess, is posted to the
 * owner's handler as what -8888 with the exception as obj. The client's connections are shut down
 * in every case.
 */
package com.norlanix.util;

import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class GetThread extends Thread {
    final AsyncRequest owner;
    GetThread(AsyncRequest request) {
        this.owner = request;
    }
    public final void run() {
        super.run();

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // Stays null for a 200 response without an entity, and onSuccess then receives null.
            String result = null;
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpGet get = new HttpGet(owner.url);
            HttpResponse response = client.execute(get);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = NetUtil.decryptIfEnabled(org.apache.commons.io.IOUtils.toString(entity.getContent(), "UTF-8"), owner.encrypted);
                }
            } else {
                // 服务端出错, 按请求失败处理
                throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
            }
            get.abort();
            owner.result = result;

            //调用回调函数
            owner.callback.onSuccess(result);
        } catch (Exception e) {
            Message msg = owner.handler.obtainMessage();
            msg.what = -8888;
            msg.obj = e;
            owner.handler.sendMessage(msg);

            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
