/*
 * Callback of LanguageCountryDialog giving the picked row, its image resource and the list type.
 */
package com.torrilin.my7pr.listener;

public interface IOnItemClickCountryListener {

    /**
     * @param type 1 for a country, 2 for a language
     */
    void selectItem(int position, int resources, int type);
}
