package com.norlanix.util;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class PostThread extends Thread {
    final PostRequest owner;
    PostThread(PostRequest request) {
        this.owner = request;
    }
    public final void run() {         
        super.run();
        
        try {
            String url = owner.url;
            ArrayList params = owner.params;
            boolean encrypted = owner.encrypted;
            String result = null;
            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpPost post = new HttpPost(url);
            if (params != null || encrypted) {
                post.setEntity(new UrlEncodedFormEntity(NetUtil.encryptParams(params, encrypted), "UTF-8"));
            }
            HttpResponse response = client.execute(post);
            if (200 == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = NetUtil.decryptIfEnabled(org.apache.commons.io.IOUtils.toString(entity.getContent()), encrypted);
                }
            }
            post.abort();
            client.getConnectionManager().shutdown();
            owner.result = result;
            
            //调用回调函数 
            owner.callback.onSuccess();         
        } catch (Exception e) {
            Message msg = owner.handler.obtainMessage();
            msg.what = -8888;
            msg.obj = e;
            owner.handler.sendMessage(msg);
            
            e.printStackTrace();
        }
    }
}
