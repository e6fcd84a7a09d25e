/*
 * Adds a HashMap from key to node so lookups skip the list scan, while the inherited linked list
 * still fixes iteration order and the removal notices.
 */
package collections;

import java.util.HashMap;

public final class HashChainMap extends ChainMap {

    public final HashMap index = new HashMap();

    @Override
    public final Node findNode(Object obj) {
        return (Node) this.index.get(obj);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        Node findNode = findNode(obj);
        if (findNode != null) {
            return findNode.value;
        }
        HashMap hashMap = this.index;
        findNode = new Node(obj, obj2);
        this.size++;
        Node last = this.tail;
        if (last == null) {
            this.head = findNode;
            this.tail = findNode;
        } else {
            last.next = findNode;
            findNode.prev = last;
            this.tail = findNode;
        }
        // The index gains an entry only for a new key, so each key maps to exactly one node.
        hashMap.put(obj, findNode);
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Object remove = super.remove(obj);
        // Must run after super.remove, which finds the node through this index; clearing the entry
        // first would make the removal a no-op.
        this.index.remove(obj);
        return remove;
    }
}
