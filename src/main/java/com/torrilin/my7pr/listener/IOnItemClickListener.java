/*
 * Callback of ExMstrListAdapter giving the tapped row's position and its exercise's ex_id.
 */
package com.torrilin.my7pr.listener;

public interface IOnItemClickListener {

    void selectItem(int position, int id);
}
