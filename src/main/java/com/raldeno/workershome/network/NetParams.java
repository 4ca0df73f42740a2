/*
 * Collects request parameters and signs them with MD5. Each add call stores the pair in hashMap
 * and a key+value string in paramList; getHashMap sorts those strings, expands list placeholders,
 * and hashes secret + sorted strings + secret, where the secret is the stored private_key or, if
 * there is none, the rand value. Fields set by the constructor go into hashMap only, so they are
 * sent but not signed. Call getHashMap once, after the last add, since each call appends to
 * paramList and buffer again.
 */
package com.raldeno.workershome.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.util.DeviceUuidFactory;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description: 拼装网络访问参数示例类
 */
public class NetParams {

  private Context mContext;
  private List<String> paramList = new ArrayList<>();
  private LinkedHashMap<String, List<String>> listMap = new LinkedHashMap<>();
  private LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
  private StringBuffer buffer = new StringBuffer();
  /**
   * Range 0 to 99; sent as rand, signed as a string like rand42, and used as the secret when no
   * private key is stored.
   */
  private int randomNumber = new Random().nextInt(100);

  public NetParams(Context mContext) {
    this.mContext = mContext;

    try {
      // If the version lookup throws, the catch skips every field below and the secret prefix in
      // buffer.
      hashMap.put("VersionCode", CommonUtil.getAppVersionCode(mContext) + "");
      hashMap.put("DeviceType", "Android");
      hashMap.put("Devicetoken", DeviceUuidFactory.get(mContext));
      hashMap.put("time", System.currentTimeMillis() + "");

      String privateKey = SharedPreferencesUtil.get(mContext, "private_key");
      if (privateKey == null || privateKey.equals("")) {
        buffer.append(randomNumber + "");
      } else {
        // userkey is sent only when a private key exists.
        hashMap.put("userkey", SharedPreferencesUtil.get(mContext, "userKey"));
        buffer.append(privateKey);
      }
      hashMap.put("rand", randomNumber + "");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public LinkedHashMap<String, String> getHashMap() {
    paramList.add("rand" + randomNumber);
    // Plain string order on the concatenated pairs, e.g. page1 sorts before rand42.
    Collections.sort(paramList);
    if (listMap != null && listMap.size() > 0) {
      for (Map.Entry<String, List<String>> mapEntry : listMap.entrySet()) {
        List<String> listList = mapEntry.getValue();
        String subKey = mapEntry.getKey();
        if (subKey != null && !subKey.equals("")) {
          int index = -1;
          for (int i = 0; i < paramList.size(); i++) {
            if (paramList.get(i).equals(subKey)) {
              index = i;
              break;
            }
          }
          // Example: add("ids", [a, b]) leaves ids>>> at its sorted slot, and that slot is
          // replaced by ids[0]a then ids[1]b, keeping element order.
          if (index != -1) {
            paramList.remove(index);
            if (index > paramList.size() - 1) {
              paramList.addAll(listList);
            } else {
              paramList.addAll(index, listList);
            }
          }
        }
      }

      // Cleared so each placeholder is expanded only once.
      listMap.clear();
    }

    for (String param : paramList) {
      buffer.append(param);
    }
    // The key is read again here to append the secret a second time as the suffix, matching the
    // prefix chosen in the constructor.
    String privateKey = SharedPreferencesUtil.get(mContext, "private_key");
    if (privateKey == null || privateKey.equals("")) {
      buffer.append(randomNumber + "");
    } else {
      buffer.append(privateKey);
    }
    String md5 = Md5Util.getMd5(buffer.toString());
    hashMap.put("sign", md5);
    return hashMap;
  }

  public LinkedHashMap<String, String> add(String key, String value) {
    hashMap.put(key, value);
    paramList.add(key + value);
    return hashMap;
  }

  public LinkedHashMap<String, String> add(String key, List<String> array) {
    List<String> listList = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      String s = array.get(i);
      hashMap.put(key + "[" + i + "]", s);
      listList.add(key + "[" + i + "]" + s);
    }
    paramList.add(key + ">>>");
    String subKey = key + ">>>";
    listMap.put(subKey, listList);
    return hashMap;
  }

}
