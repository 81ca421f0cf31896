// Stand-in for BRVAH 2.x (com.chad.library), which no registry serves: the entity of a list
// with several item layouts.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
