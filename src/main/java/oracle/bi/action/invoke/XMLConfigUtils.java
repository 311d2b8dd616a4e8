/*
 * Reads configuration values out of a DOM tree. The extract methods find a tag by name under a
 * parent element. The optional forms return null when the tag is absent, while the required forms
 * throw ConfigException instead. getNodeValue then turns the found node into its first child's
 * value. findEndPointNodes walks a path of tag names recursively, falling back to an attribute
 * when a segment matches no element.
 */
package oracle.bi.action.invoke;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLConfigUtils 
{
    public static Node extractSingleElement(String elementName, Element elParent) throws ConfigException
    {
        if(elParent == null) throw new ConfigException (ConfigException.MISSING_CFG_ELEMENT_KEY, "parent of "+elementName);
        Node element = extractSingleOptionalElement(elementName, elParent);
        if(element == null) throw new ConfigException (ConfigException.MISSING_CFG_ELEMENT_KEY, elementName);
        return element;
    }
    
    public static Element extractSingleOptionalElement(String elementName, Element elParent) throws ConfigException
    {
        if(elParent == null) throw new ConfigException (ConfigException.MISSING_CFG_ELEMENT_KEY, elementName, "parent of "+elementName);
        
        // getElementsByTagName matches descendants at any depth, not only direct children, so a
        // same-named tag nested deeper also counts toward the ambiguity check below.
        NodeList list = elParent.getElementsByTagName(elementName);
        if(list == null || list.getLength() == 0) return null;
        if(list.getLength() > 1) throw new ConfigException(ConfigException.AMBIGUOUS_CFG_ELEMENT_KEY, elementName, elParent.getNodeName());
        return (Element)list.item(0);
    }
    
    public static String extractSingleOptionalValue(String elementName, Element elParent) throws ConfigException
    {
        Node node = extractSingleOptionalElement(elementName, elParent);
        return getNodeValue(node);
    }
    
    public static String getNodeValue(Node node)
    {
        if(node != null)
        {
            // Only the first child's value is returned. An element with no children yields an
            // empty string and a null node yields null, which lets callers tell an empty tag from
            // a missing one.
            return node.getFirstChild() != null ? node.getFirstChild().getNodeValue() : "";
        }
        return null;        
    }
    
    public static String extractSingleValue(String elementName, Element elParent) throws ConfigException
    {
        Node node = extractSingleElement(elementName, elParent);
        return getNodeValue(node);
    }

    /**
     * Walks the path of element names starting at startPos and collects the matching end point nodes.
     * A path segment that matches no child element is looked up as an attribute instead.
     */
    public static ArrayList<Node> findEndPointNodes(Element element, String[] dotSeparatedPath, 
                                        int startPos, String originalNode, String replacementNode){
        Node iterateNode = null;
        Node attributeNode = null;
        ArrayList<Node> lstEndPointNodes=new ArrayList<Node>();
        Element iterateElement = element;
        String nodeName = dotSeparatedPath[startPos];
        
        if (originalNode != null && replacementNode != null){
            // The indexOf test is literal but replaceAll treats originalNode as a regular
            // expression. The substitution is applied to every segment visited; with original "x"
            // and replacement "y", segment "x-item" is searched as "y-item".
            if (nodeName.indexOf(originalNode)>=0){
                nodeName = nodeName.replaceAll(originalNode, replacementNode);
            }
        }
        
        NodeList iterateNodeList = iterateElement.getElementsByTagName(nodeName);
        if (iterateNodeList.getLength() > 0){
            for (int i = 0; i < iterateNodeList.getLength(); i++) {
                iterateNode = iterateNodeList.item(i);
                iterateElement = (Element)iterateNode;
                // For path {"a","b","c"} from startPos 0, each matching a recurses for b, and each
                // b recurses for c. Only matches of the last segment are collected, and the
                // results of all branches are concatenated in document order.
                if (startPos < dotSeparatedPath.length - 1){
                    lstEndPointNodes.addAll(findEndPointNodes(iterateElement, dotSeparatedPath, startPos + 1, originalNode, replacementNode));
                }else {
                    lstEndPointNodes.add(iterateElement);
                }
            }
       } else {
            // The attribute is tried only when no element matched, and it is returned as an end
            // point even if later path segments remain.
            attributeNode = iterateElement.getAttributeNode(nodeName);
       }
        if (attributeNode!=null)
            lstEndPointNodes.add(attributeNode);
        return lstEndPointNodes;
    }
    
}
