// Stand-in for TRecyclerView (com.github.SelfZhangTQ:TRecyclerView): the multi-type item list.
package com.trecyclerview.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
