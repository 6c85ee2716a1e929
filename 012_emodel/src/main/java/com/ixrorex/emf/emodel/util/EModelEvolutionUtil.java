package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceType;

import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.xmi.impl.RootXMLContentHandlerImpl;

/**
 * Converts EModel content handler descriptors into EMF content handlers.
 * 
 */
public class EModelEvolutionUtil
{
    /**
     * Converts a {@link ContentHandlerDescriptor} to a EMF {@link ContentHandler}.
     * If the <code>contentHandlerDescriptor</code> is of type {@link FixedContentHandlerDescriptor}
     * the namespace URI is used as a fixed {@link String}.
     * In case it is an {@link PatternContentHandlerDescriptor} its namespace URI {@link Pattern} is used as is.
     * 
     * @param contentHandlerDescriptor {@link ContentHandlerDescriptor} descriptor which shall be converted into a {@link ContentHandler}
     * @return a new {@link ContentHandler} based on <code>contentHandlerDescriptor</code>, or <code>null</code> for other descriptor types
     */
    public static ContentHandler convertContentHandlerDescriptor(ContentHandlerDescriptor contentHandlerDescriptor)
    {
        // get the content type ID
        String contentTypeID = contentHandlerDescriptor.getId();

        if ((contentTypeID != null) && (contentTypeID.trim().length() == 0)) 
        {
            // if it is an empty string force it to null
            contentTypeID = null;
        }

        // get the file extensions
        List<String> handledFileExtensionList = contentHandlerDescriptor.getHandledFileExtensions();
        String[] handledFileExtensions = handledFileExtensionList.isEmpty() ? null : (String[]) handledFileExtensionList.toArray(new String[handledFileExtensionList.size()]); 

        // get the XML resource type 
        ResourceType resourceType = contentHandlerDescriptor.getXmlResourceType();
        String kind;
        switch (resourceType) {
        	case XML:
        		kind = null;
        		break;
        	case XMI:
        		kind = "xmi";
        		break;
        	default:
        		kind = null;
        		break;
        }

        if ((contentTypeID != null) && (contentTypeID.trim().length() == 0)) 
        {
            // if it is an empty string force it to null
            contentTypeID = null;
        }

        ContentHandler contentHandler;
        if (contentHandlerDescriptor instanceof FixedContentHandlerDescriptor) 
        {
            FixedContentHandlerDescriptor fixedContentHandlerDescriptor = (FixedContentHandlerDescriptor) contentHandlerDescriptor;

            // get the namespace URI
            String nsURI = fixedContentHandlerDescriptor.getNsURI();

            // Create the content handler
            contentHandler = new RootXMLContentHandlerImpl(contentTypeID, handledFileExtensions, kind, nsURI, null);
        } 
        else if (contentHandlerDescriptor instanceof PatternContentHandlerDescriptor) 
        {
            PatternContentHandlerDescriptor patternContentHandlerDescriptor = (PatternContentHandlerDescriptor) contentHandlerDescriptor;

            // get the namespace URI pattern
            Pattern namespacePattern = patternContentHandlerDescriptor.getNsURIPattern();

            // and create the content handler from this
            contentHandler = new RootXMLContentHandlerImpl(contentTypeID, handledFileExtensions, kind, namespacePattern, null);
        } 
        else 
        {
            contentHandler = null;
        }

        return contentHandler;
    }
}
