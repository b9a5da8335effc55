package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.FridgeService;

import java.util.HashMap;

public class FridgeServiceImpl extends FridgeService {

    private static FridgeService instance;

    protected FridgeServiceImpl(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }

    public static FridgeService getInstance(HiSDKInfo hisdkInfo) {
        if(instance == null) {
            synchronized (FridgeServiceImpl.class) {
                if (instance == null) {
                    instance = new FridgeServiceImpl(hisdkInfo);
                }
            }
        } else {
            instance.refresh(hisdkInfo);
        }
        instance.setHiSDKInfo(hisdkInfo);
        return instance;
    }

    /*智慧冰箱API*/

    @Override
    public String getFridgeMode(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/manage/getFridgeMode",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFridgeRoom(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/manage/getFridgeRoom",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFoodUnitList() {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        String url = buildUrlWithParams("fridge/food/getFoodUnitList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFoodGenreList() {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        String url = buildUrlWithParams("fridge/food/getFoodGenreList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFoodList(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/food/getFoodList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFridgeFoodList(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/cusfood/getFridgeFoodList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getPurchaseList(String deviceId, long startTime, long endTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("startTime", startTime + "");
        params.put("endTime", endTime + "");
        String url = buildUrlWithParams("fridge/purchaseList/getPurchaseList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String addFood(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/food/addFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String updateFood(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/food/updateFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String addFridgeFood(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/cusfood/addFridgeFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String updateFridgeFood(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/cusfood/updateFridgeFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String delFridgeFood(String deviceId, String cusFoodIdList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("cusFoodIdList", cusFoodIdList);
        String url = buildUrl("fridge/cusfood/delFridgeFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String addPurchaseFoods(String deviceId, String purchaseList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("purchaseList", purchaseList);
        String url = buildUrl("fridge/purchaseList/addPurchaseFoods");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String updatePurchaseFood(String deviceId, String purchaseList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("purchaseList", purchaseList);
        String url = buildUrl("fridge/purchaseList/updatePurchaseFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String delPurchaseFoods(String deviceId, String purchaseFoodIdList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("purchaseFoodIdList", purchaseFoodIdList);
        String url = buildUrl("fridge/purchaseList/delPurchaseFoods");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String delFood(String deviceId, String foodIdList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodIdList", foodIdList);
        String url = buildUrl("fridge/food/delFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String addFoodsAndPurchaseFoods(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/food/addFoodsAndPurchaseFoods");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String getHomeContents(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/homepage/getHomeContents",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFoodPicUploaderUrl(String deviceId, long createdDate, int roomId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("createdDate", createdDate + "");
        params.put("roomId", roomId + "");
        String url = buildUrlWithParams("fridge/foodpic/getFoodPicUploaderUrl",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String getFoodPicList(String deviceId, int roomId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("roomId", roomId + "");
        String url = buildUrlWithParams("fridge/foodpic/getFoodPicList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String addFoodPicLabels(String deviceId, String labelList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("labelList", labelList);
        String url = buildUrl("fridge/foodpic/addFoodPicLabels");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String getExpiredFoodList(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        String url = buildUrlWithParams("fridge/foodmsg/getExpiredFoodList",params);
        return HttpHelper.get(url, "UTF-8",1);
    }

    @Override
    public String addExpireFoodDisplayTime(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/foodmsg/addExpireFoodDisplayTime");
        return HttpHelper.post(url, "UTF-8", params,1);
    }

    @Override
    public String foodmsgDelFridgeFood(String deviceId, String foodList) {
        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);
        params.put("deviceId", deviceId);
        params.put("foodList", foodList);
        String url = buildUrl("fridge/foodmsg/delFridgeFood");
        return HttpHelper.post(url, "UTF-8", params,1);
    }
}
