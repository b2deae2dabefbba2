/*
 * Worker thread that performs PostRequest's call with Apache HttpClient: it posts form-encoded
 * parameters, decodes a 200 response into owner.result and calls onSuccess on this thread. Any
 * exception, a non-200 status included, becomes a -8888 message to owner.handler, whose onFailure
 * runs on the handler's thread.
 */
package com.norlanix.util;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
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
        
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            String url = owner.url;
            ArrayList params = owner.params;
            boolean encrypted = owner.encrypted;
            String result = null;
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpPost post = new HttpPost(url);
            // A body is sent only when there are parameters or encryption is on; encryptParams
            // then supplies either the list or the single encrypt parameter.
            if (params != null || encrypted) {
                post.setEntity(new UrlEncodedFormEntity(NetUtil.encryptParams(params, encrypted), "UTF-8"));
            }
            HttpResponse response = client.execute(post);
            // A non-200 status is thrown as HttpResponseException so it takes the same failure
            // path as network errors.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = NetUtil.decryptIfEnabled(org.apache.commons.io.IOUtils.toString(entity.getContent()), encrypted);
                }
            } else {
                // 服务端出错, 按请求失败处理
                throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
            }
            post.abort();
            // result is set before onSuccess so the callback can read it; it stays null for a 200
            // response with no entity.
            owner.result = result;
            
            //调用回调函数 
            owner.callback.onSuccess();         
        } catch (Exception e) {
            // An exception thrown by onSuccess is also caught here and reported as a failure.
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
