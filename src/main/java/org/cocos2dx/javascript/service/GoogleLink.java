/*
 * Static entry points that print their arguments and forward them to GoogleSign.referLogin or
 * GoogleBuy.referBuy.
 */
package org.cocos2dx.javascript.service;

public class GoogleLink extends SDKClass {

    public static void usedToLogin(String data) {
        System.out.println(data);
        GoogleSign.referLogin(data);
    }

    public static void usedToBuy(String data, String data2) {
        System.out.println(data);
        System.out.println(data2);
        GoogleBuy.referBuy(data, data2);
    }

}
