package com.norlanix.util;

import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

        try {
            String result = null;
            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpGet get = new HttpGet(owner.url);
            HttpResponse response = client.execute(get);
            if (200 == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = NetUtil.decryptIfEnabled(org.apache.commons.io.IOUtils.toString(entity.getContent(), "UTF-8"), owner.encrypted);
                }
            }
            get.abort();
            client.getConnectionManager().shutdown();
            owner.result = result;

            //调用回调函数
            owner.callback.onSuccess(result);
        } catch (Exception e) {
            Message msg = owner.handler.obtainMessage();
            msg.what = -8888;
            msg.obj = e;
            owner.handler.sendMessage(msg);

            e.printStackTrace();
        }
    }
}
