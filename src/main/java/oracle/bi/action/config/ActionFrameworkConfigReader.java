package oracle.bi.action.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.bi.action.config.types.AccountType;
import oracle.bi.action.config.types.AliasesType;
import oracle.bi.action.config.types.EbusinesssuiteconfigType;
import oracle.bi.action.config.types.LocationAliasType;
import oracle.bi.action.config.types.ObiActionConfig;
import oracle.bi.action.config.types.PolicyType;
import oracle.bi.action.config.types.ProxySettingsType;
import oracle.bi.action.config.types.RegistryContentsType;
import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.config.types.SiebelcrmconfigType;
import oracle.bi.action.config.types.SiebelcrmworkflowconfigType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.location.InternalLocationAlias;
import oracle.bi.action.location.LocationAliasList;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.util.RegistryPath;
import oracle.bi.util.StringUtils;

/**
 * A singleton class that interfaces with the Action Framework's configuration
 * file. 
 *
 *
 */
public final class ActionFrameworkConfigReader {

    public static final String ACTIONS_CFG_FILE = "ActionFrameworkConfig.xml";
    public static String BI_PRODUCT_HOME_PROPERTY_NAME = "oracle.bi.home.dir";

    /** system property name for the resource name of the action schema */
    public static final String SCHEMA_FROM_RESOURCE = "oracle.bi.actions.schema.resource";

    private static ActionFrameworkConfigReader s_instance = null;       // singleton

    private static final String FS = File.separator;
    
    private static Logger _log = Logger.getLogger("oracle.bi.action.config");
    
    private static boolean s_bIsInitialised;

    private static Map<String, AccountType> s_mapAccessAccounts;
    private static Map<String, PolicyType> s_mapPolicies;
    private static Map<String, RegistryContentsType> s_mapRegistryContentTypes;
    private static ObiActionConfig s_config;
    private static LocationAliasList s_aliases;
    private static String schemaPath;

    /**
     * Creates the configuration reader, reading the configuration file found
     * below the domain home directory.
     * 
     * @throws ConfigException Any exception encountered while attempting to read 
     * the configuration data.
     */
    private ActionFrameworkConfigReader()
        throws ConfigException {
        
    	// A missing file or unset domain.home surfaces here as a RuntimeException rather than a
    	// ConfigException, because this call sits outside the try block.
    	File configFile = getActionsConfigFile();
       
    	_log.info("Loading ActionFramework Config file " + configFile.getAbsolutePath());
    	
        FileInputStream configIS = null;
        try
        {
        	configIS = new FileInputStream(configFile);
        	// The parsed config is held in static state, so every instance method reads whatever
        	// the one successful load produced.
        	s_config = loadDefs(configIS, configFile);
        }
        catch (final FileNotFoundException excNoSuchConfigFile)
        {
            throw new ConfigException("configReadError", 
                configFile.getAbsolutePath(), excNoSuchConfigFile);
        }
        finally
        {
            try
            {
                if (configIS != null)
                {
                    configIS.close();
                }
            }
            catch (final IOException excIO)
            {
                // A failure to close is only logged at WARNING, so a configuration already parsed
                // into s_config is kept.
                ActionFrameworkLogger.getInstance().logSystemException(excIO, Level.WARNING, getClass(), 
                        "lookupProviders", "IO failure attempting to close provider jar",
                        configFile.getName());
            }
        }
    }
    
    /**
     * Creates the configuration reader, using the contents of the passed input stream.
     * @param configFile the file from which the input stream has been obtained.Only included for 
     * diagnostic purposes
     * @param configIs input stream returning xml configuration.
     * @throws ConfigException couldn't read configuration file.
     */
    private ActionFrameworkConfigReader(final File configFile, final InputStream configIs) 
    throws ConfigException {
        
        s_config = loadDefs(configIs, configFile);
    }
    
    /**
     * Obtains the singleton instance of the reader. As a side-effect, this
     * method parses the configuration file.
     *
     * @return The singleton instance of the reader.
     * @throws ConfigException Any exception encountered while attempting to
     * read the configuration data.
     */
    public static synchronized ActionFrameworkConfigReader initialize()
        throws ConfigException
    {
        // Only the first successful call builds the reader; later calls return it unchanged, even
        // if they would point at a different file. If construction throws, s_instance stays null
        // and a later call retries.
        if (s_instance == null)
        {
            s_instance = new ActionFrameworkConfigReader();
            s_bIsInitialised = true;
        }

        return s_instance;
    }
    
    
    /**
     * Initialise the configuration.
     * @param configFile the file from which configuration has been obtained. (Only used as a basis
     * for error reporting/diagnostics)
     * @param configIS input stream returning xml configuration.
     * @return config reader instance.
     * @throws ConfigException couldn't read configuration correctly.
     */
    public static synchronized ActionFrameworkConfigReader initialize(final File configFile, final InputStream configIS) 
    throws ConfigException {
        if (s_instance == null) {
            // The stream form also yields to an existing instance, so its stream is never read
            // once either initialize() has succeeded. The caller keeps ownership of the stream; it
            // is not closed here.
            s_instance = new ActionFrameworkConfigReader(configFile, configIS);
            s_bIsInitialised = true;
        }

        return s_instance;
    }

    /**
     * This becomes true only after an initialize call has succeeded, and it never changes back.
     */
    public static boolean isInitialised() { return s_bIsInitialised; }
    
    /**
     * Obtains the singleton instance of the reader.
     * 
     * @return The singleton instance of the reader.
     * @throws ConfigException if the singleton hasn't been initialised.
     */
    public static synchronized ActionFrameworkConfigReader getInstance() 
    throws ConfigException
    {
        // This lookup never loads anything itself; one of the initialize methods must have
        // succeeded first.
        if (s_instance == null) {
            throw new ConfigException(ConfigException.CONFIG_INITIALIZATION_FAILED, "No instance of config reader found, config init failed");
        }
        return s_instance;
    }
    
    /**
     * Obtains a Registry object, based on the details stored by the reader's
     * configuration data.
     * 
     * @param regPath The registry portion of the action's configuration data.
     * @return A Registry object instance.
     * @throws ConfigException Any exception encountered while attempting to
     * retrieve the configuration data.
     */
    public RegistryType getRegistry(final RegistryPath regPath)
        throws ConfigException
    {
        // Only the first path element selects the registry. The match ignores case and the first
        // registry in document order wins; null is returned when none matches.
        final String regName = regPath.getPathElement(0);
        
        for (RegistryType reg : s_config.getRegistries().getRegistry())
        {
            if (reg.getName().equalsIgnoreCase(regName))
            {
                return reg;
            }
        }
        
        return null;
    }
    
    /**
     * Obtains all of the configuration data corresponding to the registries
     * specified in the XML descriptor.
     * 
     * @return The list of the configured registries.
     */
    public List<RegistryType> getRegistries()
    {
        return s_config.getRegistries().getRegistry();
    }

    /**
     * Obtains an immutable representation of all of the configuration data
     * corresponding to a single access account reference.
     * 
     * @param accountName The label by which an account is identified.
     * @return The configuration data for the named access account. 
     */
    public synchronized AccountType getAccessAccount(final String accountName) {
        // The map is built once on first use. With duplicate names the later entry replaces the
        // earlier. Lookup is case-sensitive, unlike getRegistry, and returns null for an unknown
        // name.
        if (s_mapAccessAccounts == null) {
            final List<AccountType> accounts = s_config.getAccounts().getAccount();
            s_mapAccessAccounts = new HashMap<String, AccountType>();
            for (final AccountType account: accounts) {
                s_mapAccessAccounts.put(account.getName(), account);
            }
        }

        return s_mapAccessAccounts.get(accountName);
    }

    /**
     * Obtains an immutable representation of all of the configuration data
     * corresponding to a single, named access policy.
     * 
     * @param policyName The label by which a policy is identified.
     * @return The configuration data for the named access policy. 
     */
    public synchronized PolicyType getPolicyReference(final String policyName) {
        // Built once on first use. A duplicate policy name keeps the last one listed, and an
        // unknown name returns null.
        if (s_mapPolicies == null) {
            final List<PolicyType> policies =
                s_config.getPolicies().getPolicy();
            s_mapPolicies = new HashMap<String, PolicyType>();
            for (final PolicyType policy: policies) {
                s_mapPolicies.put(policy.getName(), policy);
            }
        }

        return s_mapPolicies.get(policyName);
    }

    /**
     * Obtains an immutable representation of all of alias path objects that are defined
     * in the AF Configuration.
     * 
     * @return List of aliases (can be empty but never null).
     */
    public synchronized LocationAliasList getAliases() {
        // The list is built once and cached. When the configuration has no aliases element, an
        // empty list is cached and returned, never null.
        if (s_aliases == null) {
            s_aliases = new LocationAliasList();
            final AliasesType aliases = s_config.getAliases();
            if (aliases != null) {
                final List<LocationAliasType> aliasTypeList = aliases.getLocationAlias();
                for (final LocationAliasType aliasType : aliasTypeList) {
                    final String realPath = aliasType.getActual();
                    final String aliasPath = aliasType.getAlias();
                    final InternalLocationAlias alias = new InternalLocationAlias(aliasPath, realPath);
                    s_aliases.addAlias(alias);
                }
            }
        }
        
        return s_aliases;
    }

    /**
     * Obtains an immutable representation of proxy server settings.
     * 
     * @return The configuration data for a proxy server. 
     */
    public ProxySettingsType getProxy() {
        return s_config.getProxy();
    }
    
    /**
     * Indicates whether narrowing conversions of BI Server data into Action Service parameters are allowed.
     * @return If narrowing conversions of BI Server data into Action Service 
     * parameters are allowed or not.
     */
    public boolean isNarrowingConversionPermitted() {
          // When the options element is absent, narrowing is not permitted.
          if (s_config.getParameterMappingOptions() != null) {
              return s_config.getParameterMappingOptions().isNarrowingConversionPermitted();
          }
          else {
              return false;
          }
    }
    
    /**
     * Indicates whether (permitted) narrowing conversions of BI Server data into Action Service parameters 
     * involving type BigDecimal are to round the BI Server value or not.
     * @return If (permitted) narrowing conversions of BI Server data into Action Service parameters 
     * involving type BigDecimal are to round the BI Server value or not.
     */
    public boolean isRoundingPermitted() {
        // When the options element is absent, rounding is not permitted.
        if (s_config.getParameterMappingOptions() != null) {
            return s_config.getParameterMappingOptions().isRoundingPermitted();
        }
        else {
            return false;
        }
    }
    

    
    /**
     * Obtains an immutable representation of all the configured 
     * contents types.
     * 
     * @return The configuration data for content types.
     * @throws ConfigException if the config cannot be read for whatever reason.
     */
    public synchronized List<RegistryContentsType> getContentTypes() 
    throws ConfigException {
        return s_config.getContentTypes().getContentType();
    }
    
    /**
     * Obtains an immutable representation of all the configured contents type with
     * the given name.
     * @param contentTypeName name of content type.
     * @return The configuration data for a content type.
     * @throws ConfigException if the config cannot be read fo whatever reason.
     */
    public synchronized RegistryContentsType getContentType(String contentTypeName)
    throws ConfigException {
        // Keyed by type name and built once. A duplicate type name keeps the last entry, and an
        // unknown name returns null.
        if (s_mapRegistryContentTypes == null) {
            s_mapRegistryContentTypes = new HashMap<String, RegistryContentsType>();
            for (RegistryContentsType type: s_config.getContentTypes().getContentType()) {
                s_mapRegistryContentTypes.put(type.getTypename(), type);
            }
        }

        return s_mapRegistryContentTypes.get(contentTypeName);
    }
    
    /**
     * Obtains an immutable representation of the E-Business suite configuration
     * data.
     * 
     * @return The configuration data for the E-Business suite. 
     */
    public EbusinesssuiteconfigType getEBusinessSuiteConfiguration() {
        return s_config.getEbusinesssuiteconfig();
    }
    
    /**
     * Obtains an immutable representation of the Siebel CRM configuration
     * data.
     * 
     * @return The configuration data for Siebel CRM. 
     */
    public SiebelcrmconfigType getSiebelCRMConfiguration() {
        return s_config.getSiebelcrmconfig();
    }

    /**
     * Obtains an immutable representation of the Siebel CRM workflow configuration
     * data.
     * 
     * @return The configuration data for Siebel CRM workflows. 
     */
    public SiebelcrmworkflowconfigType getSiebelCRMWorkflowConfiguration() {
        return s_config.getSiebelcrmworkflowconfig();
    }
    
    /**
     * Attempts to load the definitions from the stream specified.
     *
     * @param instream The stream containing the configuration definitions.
     * @param configFile The file the stream was obtained from, used for error reporting.
     * @return The action configuration, read from the stream.
     * @throws ConfigException if the required definition file is not present or can not be read.
     */
    public static ObiActionConfig loadDefs(final InputStream instream, final File configFile) 
    throws ConfigException {
        
        // A null stream is reported as a missing file, so callers can pass a possibly-null
        // resource stream directly.
        if (instream == null) {
            throw new ConfigException("configReadError", 
                    configFile.getAbsolutePath(), 
                    new FileNotFoundException(configFile.getAbsolutePath()));
        }
        
        try
        {
            final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            
            final Source schemaSource = getActionsConfigSchemaSource();
            final Schema schema = schemaFactory.newSchema(schemaSource);

            final JAXBContext jc = JAXBContext.newInstance("oracle.bi.action.config.types");
            final Unmarshaller unmarshaller = jc.createUnmarshaller();
            unmarshaller.setSchema(schema);

            // external entities in the configuration are not resolved
            final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

            // The schema set on the unmarshaller makes any document that fails afconfig.xsd
            // validation throw here instead of producing a partial config.
            return (ObiActionConfig)unmarshaller.unmarshal(inputFactory.createXMLStreamReader(instream));
        }
        catch (final JAXBException excJAXB) {
            // Check if there's an underlying linked exception.  In validation failures, the underlying cause
            // is hidden behind a linked exception on the outer JAXBException.  So, unhide it...

            Throwable underlyingCause = excJAXB;
            // Validation errors arrive wrapped, with the useful detail only in the linked
            // exception, so that is reported when present.
            if (excJAXB.getLinkedException() != null) {
              underlyingCause = excJAXB.getLinkedException();
            }

            throw new ConfigException("configReadError", 
                                        configFile.getAbsolutePath(), underlyingCause);
        }
        catch (final Throwable t) {
            // Every other failure, including schema loading and stream creation, is reported under
            // the same configReadError key with the file path.
            throw new ConfigException("configReadError", 
                configFile.getAbsolutePath(), t);
        }
    }

    public static String getActionsConfigPath() {
        StringBuilder filePath = new StringBuilder();
        // With domain.home "/d" on a "/" separator this gives
        // "/d/config/fmwconfig/biconfig/actions/". The relative part already ends in a separator.
        filePath.append(getDomainHomeDir());
        filePath.append(FS);
        filePath.append(getRelativeActionsConfigPath());

        return filePath.toString();
  }

    public static String getRelativeActionsConfigPath(){
        StringBuilder relativeConfigPath = new StringBuilder();
        relativeConfigPath.append("config");
        relativeConfigPath.append(FS);
        relativeConfigPath.append("fmwconfig");
        relativeConfigPath.append(FS);
        relativeConfigPath.append("biconfig");
        relativeConfigPath.append(FS);
        relativeConfigPath.append("actions");
        relativeConfigPath.append(FS);

        return relativeConfigPath.toString();
    }
    
    public static String getActionsConfigSchemaPath() {
        // A path given through setShemaPath short-circuits the lookup, so oracle.bi.home.dir need
        // not be set in that case.
        if (schemaPath != null) {
            return schemaPath;
        }
        // With oracle.bi.home.dir "/bi" on a "/" separator this gives
        // "/bi/xsd/actions/afconfig.xsd".
        StringBuilder filePath = new StringBuilder();
        filePath.append(getBIProductHomeDir());
        filePath.append(FS);
        filePath.append("xsd");
        filePath.append(FS);
        filePath.append("actions");
        filePath.append(FS);
        filePath.append("afconfig.xsd");

        return filePath.toString();
    }
    
    private static Source getActionsConfigSchemaSource() {
        // check if the action schema is specified as an alternative resource (e.g. test harness)
        final String resourceName = System.getProperty(SCHEMA_FROM_RESOURCE);
        // The system property takes priority over both setShemaPath and the product-home path.
        if (resourceName == null) {
            return new StreamSource(new File(getActionsConfigSchemaPath()));   
        } else {
            // getResourceAsStream returns null when the resource is not on the class path.
            final InputStream resourceStream =
                ActionFrameworkConfigReader.class.getClassLoader().getResourceAsStream(resourceName);
            return new StreamSource(resourceStream);
        }
        
    }
    
    private File getActionsConfigFile() {

    	String domainInstanceConfigPath = getActionsConfigPath();
    	// The directory and file name are joined by File, so the trailing separator on the path
    	// does not double up.
    	File file = new File(domainInstanceConfigPath, ACTIONS_CFG_FILE);
    	
        if (!file.exists()) {
            String errorMessage = "Configuration file not found in path " + domainInstanceConfigPath;
            _log.warning(errorMessage);
            throw new RuntimeException(errorMessage);
        }

        return file;
    }
    
    public static String getDomainHomeDir() {
        final String domainHome = System.getProperty("domain.home");
        // An empty value is rejected the same way as an unset one.
        if (!StringUtils.isEmpty(domainHome)) return domainHome;
        else {
            throw new RuntimeException("Action Framework Configuration could not be initialised - domain.home has not been specified.");
        }
    }
    
    public static String getBIProductHomeDir() {
        final String biProductHome = System.getProperty(BI_PRODUCT_HOME_PROPERTY_NAME);
        if (!StringUtils.isEmpty(biProductHome)) {
            return biProductHome;
        }
        else {
            throw new RuntimeException("Action Framework Configuration could not be initialised - oracle.bi.home.dir has not been specified.");
        }
    }
    
    public static void setShemaPath(final String schemaPath) {
        // This affects only schema loads that happen after the call, and only while the resource
        // property is unset. Passing null returns to the path built from the product home.
        ActionFrameworkConfigReader.schemaPath = schemaPath;
    }

}
