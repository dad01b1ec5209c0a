/*
 * Returns a node list's nodes, or a new empty list when they are null; a non-null list is returned
 * itself, not copied.
 */
package app.content.factory;

import app.content.editorial.NodeList;
import tv.content.model.NavigationNode;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
  public static List nonNullList(NodeList nodeList) {
    List<NavigationNode> svcList = nodeList.nodes;
    if (svcList == null) {
      svcList = new ArrayList<>();
    }
    return svcList;
  }
}
