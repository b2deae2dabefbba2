/*
 * Applies the bank list downloaded for UpdataBankDataService. Each JSON entry is parsed into a
 * BankPo and inserted through BankDao, then banks whose codes were absent from the response are
 * removed and a change broadcast is sent. Success and failure both post a what code 9 message to
 * the service's handler, clear the started flag in preferences, and stop the service. A
 * JSONException escapes before that cleanup, so the flag stays true in that case.
 */
package com.norlanix.fb.service;

import android.util.Log;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.RequestCallback;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.po.BankPo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankUpdateCallback implements RequestCallback {
    
    final UpdataBankDataService service;

    BankUpdateCallback(UpdataBankDataService updateService) {
        service = updateService;
    }

    @Override
    public final void onFailure() {
        MessageUtil.sendMessage(service.handler, 9, "更新银行信息出错! ");
        PrefsUtil.putBoolean(service, "pref.started_updatebankdata_service", false);
        service.stopSelf();
    }

    @Override
    public final void onSuccess(String result) throws JSONException {
        ArrayList<Integer> bankCodes;
        // A null or empty body skips parsing and deletion entirely, but it is still reported as a
        // success.
        if (null != result && result.length() > 0) {
            BankDao bankDao = new BankDao();
            bankCodes = new ArrayList<Integer>();
            JSONArray bankCollection = new JSONArray(result);
            if (bankCollection.length() > 0) {
                for (int i = 0; i < bankCollection.length(); i++) {
                    JSONObject bankObj = bankCollection.getJSONObject(i);
                    BankPo bankPo = new BankPo();
                    bankPo.setId(bankObj.getInt("bank_cd"));
                    bankPo.setSeq(bankObj.getInt("seq"));
                    bankPo.setName(bankObj.getString("bank_name"));
                    bankPo.setLogo(bankObj.getString("logo"));
                    bankPo.setCallCenter(bankObj.getString("call_center"));
                    bankPo.setServiceNumber(bankObj.getString("service_number"));
                    bankPo.setExtraNumbers(bankObj.getString("extra_numbers"));
                    // intro is read with optString, so a missing intro becomes an empty string.
                    // Every other missing key throws JSONException and ends the update partway
                    // through.
                    bankPo.setIntro(bankObj.optString("intro"));
                    bankPo.setAlias(bankObj.getString("alias"));
                    bankPo.setLastUpdate(bankObj.getString("lastupdate"));

                    Log.i("UpdataBankDataService", "更新银行item..");
                    bankDao.insert(bankPo);

                    // The collected codes are the set of banks to keep. An empty array passes an
                    // empty list to deleteRemovedBanks.
                    bankCodes.add(bankObj.getInt("bank_cd"));
                }
            }
            Log.i("UpdataBankDataService", "删除多余的银行..");
            UpdataBankDataService.deleteRemovedBanks(bankCodes);
            UpdataBankDataService.sendBankDataChangeBroadcast(service);
        }
        MessageUtil.sendMessage(service.handler, 9, "更新银行信息成功! ");
        PrefsUtil.putBoolean(service, "pref.started_updatebankdata_service", false);
        service.stopSelf();
    }
}
