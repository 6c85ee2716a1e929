package com.ixrorex.emf.upgrade;

import com.ixrorex.emf.emodel.EModelPlugin;

import java.util.StringTokenizer;
import java.util.Vector;

public final class VersionIdentifier implements Comparable<VersionIdentifier>
{

    private int versionNumber = 0;
    private int releaseNumber = 0;
    private int modificationNumber = 0;

    private static final String SEPARATOR = "."; //$NON-NLS-1$

    public static VersionIdentifier VERSION_ZERO;

    static
    {
        try
        {
            VERSION_ZERO = new VersionIdentifier(0, 0, 0);
        }
        catch (VersionException e)
        {
            // Should not get here!
            e.printStackTrace();
        }
    }

    /*
     * Creates a version identifier from its three components, none of which
     * may be negative.
     */
    public VersionIdentifier(int versionNumber, int releaseNumber, int modificationNumber) throws VersionException
    {

        if (versionNumber < 0)
        {
            throw new VersionException(getString("parse_postiveMajor", //$NON-NLS-1$
                    versionNumber + "." + releaseNumber + "." + modificationNumber));
        }

        if (releaseNumber < 0)
        {
            throw new VersionException(getString("parse_postiveMinor", //$NON-NLS-1$
                    versionNumber + "." + releaseNumber + "." + modificationNumber));
        }

        if (modificationNumber < 0)
        {
            throw new VersionException(getString("parse_postiveService", //$NON-NLS-1$
                    versionNumber + "." + releaseNumber + "." + modificationNumber));
        }

        this.versionNumber = versionNumber;
        this.releaseNumber = releaseNumber;
        this.modificationNumber = modificationNumber;
    }

    public VersionIdentifier(String versionId) throws VersionException
    {
        super();
        Integer[] parts = parseVersion(versionId);
        this.versionNumber = parts[0].intValue();
        this.releaseNumber = parts[1].intValue();
        this.modificationNumber = parts[2].intValue();
    }

    private static Integer[] parseVersion(String versionId) throws VersionException
    {
        if (versionId == null)
        {
            throw new VersionException(getString("parse_emptyPluginVersion")); //$NON-NLS-1$
        }
        String s = versionId.trim();
        if (s.equals("")) //$NON-NLS-1$
        {
            throw new VersionException(getString("parse_emptyPluginVersion")); //$NON-NLS-1$
        }
        if (s.startsWith(SEPARATOR))
        {
            throw new VersionException(getString("parse_separatorStartVersion", s)); //$NON-NLS-1$
        }
        if (s.endsWith(SEPARATOR))
        {
            throw new VersionException(getString("parse_separatorEndVersion", s)); //$NON-NLS-1$
        }
        if (s.indexOf("..") != -1) //$NON-NLS-1$
        {
            throw new VersionException(getString("parse_doubleSeparatorVersion", s)); //$NON-NLS-1$
        }
        StringTokenizer st = new StringTokenizer(s, SEPARATOR);
        Vector<Object> elements = new Vector<Object>(3);
        while (st.hasMoreTokens())
        {
            elements.addElement(st.nextToken());
        }
        int elementSize = elements.size();
        if (elementSize <= 0)
        {
            throw new VersionException(getString("parse_oneElementPluginVersion", s)); //$NON-NLS-1$
        }
        if (elementSize > 4)
        {
            throw new VersionException(getString("parse_fourElementPluginVersion", s)); //$NON-NLS-1$
        }

        int[] numbers = new int[3];

        try
        {
            numbers[0] = Integer.parseInt((String) elements.elementAt(0));
            if (numbers[0] < 0)
            {
                throw new VersionException(getString("parse_postiveMajor", s)); //$NON-NLS-1$
            }
        }
        catch (NumberFormatException e)
        {
            throw new VersionException(getString("parse_numericMajorComponent", s)); //$NON-NLS-1$
        }

        try
        {
            if (elementSize >= 2)
            {
                numbers[1] = Integer.parseInt((String) elements.elementAt(1));
                if (numbers[1] < 0)
                {
                    throw new VersionException(getString("parse_postiveMinor", s)); //$NON-NLS-1$
                }
            }
            else
            {
                numbers[1] = 0;
            }
        }
        catch (NumberFormatException e)
        {
            throw new VersionException(getString("parse_numericMinorComponent", s)); //$NON-NLS-1$
        }

        try
        {
            if (elementSize >= 3)
            {
                numbers[2] = Integer.parseInt((String) elements.elementAt(2));
                if (numbers[2] < 0)
                {
                    throw new VersionException(getString("parse_postiveService", s)); //$NON-NLS-1$
                }
            }
            else
            {
                numbers[2] = 0;
            }
        }
        catch (NumberFormatException e)
        {
            throw new VersionException(getString("parse_numericServiceComponent", s)); //$NON-NLS-1$
        }

        Integer[] result = new Integer[3];
        result[0] = new Integer(numbers[0]);
        result[1] = new Integer(numbers[1]);
        result[2] = new Integer(numbers[2]);
        return result;
    }

    /**
     * Compares this <code>VersionIdentifier</code> object to another object.
     * 
     * <p>
     * A version identifier is considered to be <b>equal to </b> another version
     * identifier if the major, minor and service version components are equal.
     * </p>
     * 
     * @param obj
     *            The <code>VersionIdentifier</code> object to be compared.
     * @return <code>true</code> if <code>obj</code> is a
     *         <code>VersionIdentifier</code> and is equal to this object;
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean decision;
        if (obj == this)
        { // quicktest
            return true;
        }

        if (obj == null)
        {
            decision = false;
        }
        else if (!(obj instanceof VersionIdentifier))
        {
            return false;
        }
        else
        {
            VersionIdentifier v = (VersionIdentifier) obj;

            decision = v.getVersionNumber() == versionNumber && v.getReleaseNumber() == releaseNumber
                    && v.getModificationNumber() == modificationNumber;
        }

        return decision;
    }

    /**
     * Returns an integer hash code for this version identifier. Two version
     * identifiers which are equal must return the same value.
     */
    @Override
    public int hashCode()
    {
        int hashValue = (versionNumber << 24) + (releaseNumber << 16) + (modificationNumber << 8);
        return hashValue;
    }

    /**
     * Returns the major version number.
     * 
     * @return the major version number
     */
    public int getVersionNumber()
    {
        return versionNumber;
    }

    /**
     * Returns the minor version number.
     * 
     * @return the minor version number
     */
    public int getReleaseNumber()
    {
        return releaseNumber;
    }

    /**
     * Returns the service version number.
     * 
     * @return the service version number
     */
    public int getModificationNumber()
    {
        return modificationNumber;
    }

    /**
     * Tests if <code>this</code> is <em>greater or equal</em> to the argument
     * <code>id</code>.
     * 
     * <p>
     * Version <tt>M1.m1.s1</tt> is greater or equal than <tt>M2.m2.s2</tt> if
     * one of the following is true:
     * <ul>
     * <li> <tt>M1&gt;M2</tt>, or </li>
     * <li> <tt>M1=M2, and m1&gt;m2</tt>, or </li>
     * <li> <tt>M1=M2, and m1=m2, and s1&gt;=s2</tt> . </li>
     * </ul>
     * 
     * @param id
     *            the <code>VersionIdentifier</code> to compare to
     * @return <code>true</code> if <code>this</code> is <em>greater or equal</em>
     *         to the argument <code>id</code>; <code>false</code> otherwise
     */
    public boolean isGreaterOrEqualTo(VersionIdentifier id)
    {
        if (id == null)
        {
            return false;
        }

        if (versionNumber > id.getVersionNumber())
        {
            return true;
        }

        // compare Release versions
        if (versionNumber == id.getVersionNumber() && releaseNumber > id.getReleaseNumber())
        {
            return true;
        }

        // compare Modification versions
        if (versionNumber == id.getVersionNumber() && releaseNumber == id.getReleaseNumber()
                && modificationNumber > id.getModificationNumber())
        {
            return true;
        }

        // equal versions
        if (versionNumber == id.getVersionNumber() && releaseNumber == id.getReleaseNumber()
                && modificationNumber == id.getModificationNumber())
        {
            return true;
        }
        return false;

    }
    
    
    public boolean isCompatibleWith(VersionIdentifier id)
    {
        if (id == null)
        {
            return false;
        }

        if (versionNumber != id.getVersionNumber())
        {
            return false;
        }

        // compare Release versions
        if (releaseNumber > id.getReleaseNumber())
        {
            return true;
        }
        else if (releaseNumber < id.getReleaseNumber())
        {
            return false;
        }
        
        // compare Modification versions
        if (modificationNumber > id.getModificationNumber())
        {
            return true;
        }
        else if (modificationNumber < id.getModificationNumber())
        {
            return false;
        }
        
        return false;    
    }

    
    public boolean isEquivalentTo(VersionIdentifier id)
    {
        if (id == null)
        {
            return false;
        }

        if (versionNumber != id.getVersionNumber())
        {
            return false;
        }

        // compare Release versions
        if (releaseNumber != id.getReleaseNumber())
        {
            return false;
        }
        
        // compare Modification versions
        if (modificationNumber > id.getModificationNumber())
        {
            return true;
        }
        else if (modificationNumber < id.getModificationNumber())
        {
            return false;
        }
        
        return false;    
    }
    
    
    public boolean isPerfect(VersionIdentifier id)
    {
        if (id == null)
        {
            return false;
        }

        if ((versionNumber == id.getVersionNumber()) && (releaseNumber == id.getReleaseNumber()) && (modificationNumber == id.getModificationNumber()))
        {
            return true;
        }

        return false;    
    }
    
    
    
    /**
     * Tests if <code>this</code> is <em>greater</em> than the argument
     * <code>id</code>.
     * 
     * <p>
     * Version <tt>M1.m1.s1</tt> is greater than <tt>M2.m2.s2</tt> if one of
     * the following is true:
     * <ul>
     * <li> <tt>M1&gt;M2</tt>, or </li>
     * <li> <tt>M1=M2, and m1&gt;m2</tt>, or </li>
     * <li> <tt>M1=M2, and m1=m2, and s1&gt;s2</tt> . </li>
     * </ul>
     * 
     * @param id
     *            the <code>VersionIdentifier</code> to compare to
     * @return <code>true</code> if <code>this</code> is <em>greater</em> than
     *         the argument <code>id</code>; <code>false</code> otherwise
     */
    public boolean isGreaterThan(VersionIdentifier id)
    {
        if (id == null)
        { // all versions except 0.0.0 are greater than no version
            if (versionNumber == 0 && releaseNumber == 0 && modificationNumber == 0)
            {
                return false;
            }
            return true;
        }
        if (versionNumber > id.getVersionNumber())
        {
            return true;
        }

        if (versionNumber < id.getVersionNumber())
        {
            return false;
        }

        // compare Release versions
        if (releaseNumber > id.getReleaseNumber())
        {
            return true;
        }
        else if (releaseNumber < id.getReleaseNumber())
        {
            return false;
        }

        // compare Modification versions
        if (modificationNumber > id.getModificationNumber())
        {
            return true;
        }
        else if (modificationNumber < id.getModificationNumber())
        {
            return false;
        }


        return false;

    }

    /**
     * Returns the string representation of this version identifier. An
     * identifier with major = <code>M</code>, minor = <code>m</code>, and
     * service = <code>s</code>, is represented by the string
     * <code>"M.m.s"</code>.
     * 
     * @return the string representation of this version identifier
     */
    @Override
    public String toString()
    {
        return versionNumber + "." + releaseNumber + "." + modificationNumber;
    }

    
    
    /** 
     * Compares this object with the specified object for order.
     * 
     * @param otherVersionId the <code>VersionIdentifier</code> to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    public int compareTo(VersionIdentifier otherVersionId)
    {
        if (otherVersionId == this)
        {
            return 0;
        }
        
        int result = (this.versionNumber - otherVersionId.getVersionNumber());
        
        if (result != 0)
        {
            return result;
        }
        
        result = (this.releaseNumber - otherVersionId.getReleaseNumber());
            
        if (result != 0)
        {
            return result;
        }
            
        result = (this.modificationNumber - otherVersionId.getModificationNumber());
        
        if (result != 0)
        {
            return result;
        }
        
        return result;
    }

    
    
    private static String getString(String key)
    {
        return EModelPlugin.INSTANCE.getString(key);
    }

    private static String getString(String key, String substitution)
    {
        return EModelPlugin.INSTANCE.getString(key, new Object[]
        { substitution });
    }
}
